package app.auth

class TokenSuccessCallback(
    private val authRepository: AuthRepository,
    private val emitterCallback: hf.a_2.a_3<mb.a_2>,
    private val refreshToken: String
) : ib.a_2<mb.a_2, gb.c_2> {
    override fun a(error: gb.c_2) {
        // Only the error is forwarded. Nothing is stored, so the saved credentials stay unchanged.
        emitterCallback.b(error)
    }

    override fun onSuccess(result: mb.a_2) {
        // Keeps the previous refresh token when the response carries none
        val newRefreshToken = if (result.d().isNullOrEmpty()) {
            refreshToken
        } else {
            result.d()
        }

        // Every field is copied in the same order. Only the refresh token may differ from the
        // response.
        val credentials = mb.a_2(
            result.c(),
            result.a(),
            result.f(),
            newRefreshToken,
            result.b(),
            result.e()
        )

        // Stored before emitting, so subscribers already see the new credentials in the manager.
        authRepository.credentialsManager.d(credentials)
        emitterCallback.d(credentials)
    }
}
