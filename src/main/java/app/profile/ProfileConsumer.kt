package app.profile

import io.reactivex.functions.Consumer

/**
 * A consumer whose [kind] selects its duty. Kind 1: each tick of the landing page's image timer
 * moves its view model [target] on to the next header image.
 */
class ProfileConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            else -> (target as profiles.ProfileSelectionViewModel).changeImage()
        }
    }
}
