package app.mapping

import com.auth0.android.result.Credentials
import io.reactivex.functions.Function

/** Kind 2: the refresh token of the stored sign-in credentials. */
class RefreshTokenMapper(val kind: Int) : Function<Credentials, String> {
    override fun apply(credentials: Credentials): String = credentials.refreshToken!!
}
