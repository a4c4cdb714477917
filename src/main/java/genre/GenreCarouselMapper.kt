/*
 * Works on a target typed per call: apply reads it as a GenreViewModel, posts the GENRE_STICKY
 * category's content (Success(null) if there is none) to categoriesLiveData and returns the other
 * categories in order; a reads it as a d_2 and hands a c_2, holding an Auth0CredentialsCallback
 * around the emitter, to its d.execute.
 */
package genre

import au.com.velsarex.network.model.home.CarouselCategory
import analytics.Resource
import app.content.model.CarouselType
import app.media.c_2
import app.media.d_2
import hf.a_2
import auth.credentials.Auth0CredentialsCallback
import ue.o_2
import ye.e_2

class GenreCarouselMapper(private val target: Any) : e_2<Any?, Any?>, o_2<Any?> {
    override fun a(emitter: a_2.a_3<Any?>) {
        val credentialsManager = target as d_2
        val callback = Auth0CredentialsCallback(emitter)
        credentialsManager.d.execute(c_2(credentialsManager, callback, emptyMap()))
    }

    override fun apply(t: Any?): Any? {
        val viewModel = target as GenreViewModel
        val categories = t as List<CarouselCategory>
        viewModel.categoriesLiveData.postValue(
            Resource.Success(categories.find { it.type == CarouselType.GENRE_STICKY }?.content)
        )
        return categories.filter { it.type != CarouselType.GENRE_STICKY }
    }
}
