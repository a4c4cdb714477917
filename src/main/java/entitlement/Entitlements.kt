package entitlement

import android.util.Base64
import auth.TokenServiceCredentials
import org.json.JSONException
import org.json.JSONObject

/**
 * Whether the token's entitlement claim allows UHD: the first entry of
 * "https://vimond/entitlements" has quality "4k" or "all" (the qualities that cap at UHD).
 * A token that can't be read is not entitled.
 */
fun TokenServiceCredentials.isUhdEntitled(): Boolean {
    val payload = accessToken.split('.').getOrNull(1)
    if (payload.isNullOrEmpty()) return false
    return try {
        val json = JSONObject(String(Base64.decode(payload, Base64.URL_SAFE), Charsets.UTF_8))
        val quality = (json.getJSONArray("https://vimond/entitlements").get(0) as JSONObject).getString("quality")
        quality == "4k" || quality == "all"
    } catch (e: JSONException) {
        false
    } catch (e: IllegalArgumentException) {
        false
    }
}
