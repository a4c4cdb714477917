package app.security

import java.security.cert.X509Certificate

/** Finds the trusted certificate that issued a certificate. */
interface CertificateLookup {
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
