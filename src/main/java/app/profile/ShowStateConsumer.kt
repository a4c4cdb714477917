package app.profile

import ye.d_2

class ShowStateConsumer(val owner: ProfileSelectionViewModel) : d_2<Any> {

    /**
     * The emitted value is ignored, so any emission shows progress.
     */
    override fun accept(it: Any?) {
        owner.progressEvents.i(ProfileSelectionViewModel.ProgressVisibility.SHOW)
    }
}
