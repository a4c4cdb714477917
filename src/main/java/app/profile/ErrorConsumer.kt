/*
 * Rx error consumer that routes every throwable to the view model's handleError.
 */
package app.profile

import io.reactivex.functions.Consumer

class ErrorConsumer(val viewModel: ProfileSelectionViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.handleError(throwable)
    }
}
