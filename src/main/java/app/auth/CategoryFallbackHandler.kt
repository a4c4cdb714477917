package app.auth

import io.reactivex.functions.Function
import app.playback.HomeContentRepository
import au.com.velsarex.network.model.home.CarouselCategory

class CategoryFallbackHandler(
    private val owner: Any?,
    private val argument: Any?
) :
    ue.o_2<mb.a_2>,
    Function<Throwable, Any> {
    /**
     * In this path the argument is the refresh token string and the owner is AuthRepository.
     */
    override fun a(emitter: hf.a_2.a_3<mb.a_2>) {
        (owner as AuthRepository).let { authRepository ->
            val refreshToken = argument as String
            val tokenServiceRequest = authRepository.apiClient.a(refreshToken)
            tokenServiceRequest.b(authRepository.credentials.scope)
            tokenServiceRequest.a("user-agent", authRepository.credentials.userAgent)
            // The original refresh token goes along so it can be kept when the response carries
            // none.
            tokenServiceRequest.e(TokenSuccessCallback(authRepository, emitter, refreshToken))
        }
    }

    /**
     * On any error, falls back to the owner category reordered by its own contentPosition. A null
     * result gives empty contents.
     */
    override fun apply(t: Throwable): Any {
        val category = owner as CarouselCategory
        val homeContentRepository = argument as HomeContentRepository
        return homeContentRepository.withContentPositions(
            category,
            category.contentPosition
        ).let { carouselDTOS ->
            category.copy(
                contents = carouselDTOS ?: emptyList()
            )
        }
    }
}
