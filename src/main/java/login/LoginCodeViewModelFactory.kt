package login

import androidx.lifecycle.ViewModel
import factories.Factory
import providers.InstanceProvider

/** Holds the login-code view model's providers as the component hands them over. */
class LoginCodeViewModelFactory(
    val contentManagerProvider: InstanceProvider<*>,
    val sessionRepositoryProvider: InstanceProvider<*>,
    val navigatorProvider: InstanceProvider<*>,
    val userSettingsProvider: InstanceProvider<*>
) : Factory<ViewModel> {

    override fun get(): ViewModel = object : ViewModel() {}
}
