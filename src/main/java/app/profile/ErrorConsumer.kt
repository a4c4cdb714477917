package app.profile

class ErrorConsumer(val viewModel: ProfileSelectionViewModel) : ye.d_2<Throwable> {
    override fun accept(throwable: Throwable) {
        // Goes through handleError so a 404 reloads profiles instead of showing an error.
        viewModel.handleError(throwable)
    }
}
