/*
 * Ignores its input and posts SHOW progress; ConfigRunnable kind 0 posts the matching HIDE.
 */
package app.profile

import io.reactivex.functions.Consumer

class ShowStateConsumer(val owner: ProfileSelectionViewModel) : Consumer<Any> {

    override fun accept(it: Any?) {
        owner.progressEvents.postValue(ProfileSelectionViewModel.ProgressVisibility.SHOW)
    }
}
