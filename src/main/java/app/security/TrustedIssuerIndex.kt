/*
 * Indexes CA certificates by subject so that a certificate's issuer can be found by name and then
 * confirmed by signature.
 */
package app.security

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class TrustedIssuerIndex(
    vararg caCerts: X509Certificate
) : CertificateLookup {
    // CA certificates grouped by their subject, so an issuer can be looked up directly
    @JvmField
    val issuerMap: Map<X500Principal, Set<X509Certificate>> =
        LinkedHashMap<X500Principal, MutableSet<X509Certificate>>().apply {
            for (caCert in caCerts) {
                // Several CAs may share a subject. The LinkedHashSet keeps them in argument order
                // and drops duplicates.
                getOrPut(caCert.subjectX500Principal) { LinkedHashSet() }.add(caCert)
            }
        }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        // Among candidates with the same name, the first whose public key verifies the
        // certificate's signature wins. Any verification exception counts as a non-match, and null
        // means no subject matched or no candidate verified.
        return (issuerMap[cert.issuerX500Principal] ?: return null)
            .find {
                try {
                    cert.verify(it.publicKey)
                    true
                } catch (_: Exception) {
                    false
                }
            }
    }

    override fun equals(other: Any?) = (other === this)
            || ((other is TrustedIssuerIndex) && (other.issuerMap == issuerMap))

    override fun hashCode() = issuerMap.hashCode()
}
