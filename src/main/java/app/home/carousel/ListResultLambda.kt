package app.home.carousel

import analytics.Resource
import au.com.velsarex.network.model.home.Content
import kotlin.jvm.functions.Function0

/**
 * Holds one loaded result. Invoking it performs only the cast below.
 */
class ListResultLambda(val resultWrapper: Resource<List<Content>>) : Function0<Unit> {
    override fun invoke() {
        // Fails with a ClassCastException unless the result is an error
        resultWrapper as Resource.Error
    }
}
