package app.credentials

import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/** On subscribe, reads the stored sign-in credentials (renewed by the library when expired). */
class CredentialsOnSubscribe(val credentialsManager: CredentialsManager) : SingleOnSubscribe<Credentials> {
    override fun subscribe(emitter: SingleEmitter<Credentials>) {
        credentialsManager.getCredentials(object : Callback<Credentials, CredentialsManagerException> {
            override fun onSuccess(result: Credentials) {
                emitter.onSuccess(result)
            }

            override fun onFailure(error: CredentialsManagerException) {
                emitter.tryOnError(error)
            }
        })
    }
}
