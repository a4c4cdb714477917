package app.credentials

import auth.credentials.Auth0CredentialsCallback
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.result.Credentials
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/** On subscribe, reads the stored sign-in credentials (renewed by the library when expired). */
class CredentialsOnSubscribe(val credentialsManager: CredentialsManager) : SingleOnSubscribe<Credentials> {
    override fun subscribe(emitter: SingleEmitter<Credentials>) {
        credentialsManager.getCredentials(Auth0CredentialsCallback(emitter))
    }
}
