/*
 * Posts Loading to the view model's profile state when a subscription starts; the disposable is
 * ignored.
 */
package profiles

import analytics.Resource
import io.reactivex.disposables.Disposable
import ye.Consumer

class ProfilesConsumer(private val viewModel: ProfileSelectionViewModel) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        viewModel._profilesState.postValue(Resource.Loading)
    }
}
