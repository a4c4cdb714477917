package app.home

/**
 * Retries the details page after a failed load: the loading flag feeds the same mediator as the
 * click-through trigger, so the current click-through is loaded again.
 */
class RetryAction(private val fragment: ContentDetailsFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loadingState.value = true
    }
}
