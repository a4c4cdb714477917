/*
 * Serves two roles chosen by the caller: as a SingleOnSubscribe it renews Auth0 credentials from a
 * refresh token, and as an error function it rebuilds a carousel category.
 */
package app.auth

import io.reactivex.functions.Function
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import com.auth0.android.result.Credentials
import app.playback.HomeContentRepository
import au.com.velsarex.network.model.home.CarouselCategory

class CategoryFallbackHandler(
    private val owner: Any?,
    private val argument: Any?
) :
    SingleOnSubscribe<Credentials>,
    Function<Throwable, Any> {
    override fun subscribe(emitter: SingleEmitter<Credentials>) {
        (owner as AuthRepository).let { authRepository ->
            val refreshToken = argument as String
            // Here owner must be an AuthRepository and argument the refresh token. The request
            // takes its scope and user agent from the repository's Auth0 settings, and
            // TokenSuccessCallback completes the emitter.
            val tokenServiceRequest = authRepository.apiClient.renewAuth(refreshToken)
            tokenServiceRequest.addParameter("scope", authRepository.credentials.scope)
            tokenServiceRequest.addHeader("user-agent", authRepository.credentials.userAgent)
            tokenServiceRequest.start(TokenSuccessCallback(authRepository, emitter, refreshToken))
        }
    }

    /**
     * Ignores the error and returns owner, which must be a CarouselCategory, with its contents
     * re-positioned from contentPosition (0 if null), or an empty list if none come back.
     */
    override fun apply(t: Throwable): Any {
        val category = owner as CarouselCategory
        val homeContentRepository = argument as HomeContentRepository
        return HomeContentRepository.withContentPositions(
            category,
            category.contentPosition ?: 0
        ).let { carouselDTOS ->
            category.copy(
                contents = carouselDTOS ?: emptyList()
            )
        }
    }
}
