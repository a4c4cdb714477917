package loginviewmodel

import providers.InstanceProvider

/** Holds the login view model's providers as the component hands them over. */
class LoginViewModelBuilder(
    val contentManagerProvider: InstanceProvider<*>,
    val sessionRepositoryProvider: InstanceProvider<*>,
    val analyticsManagerProvider: InstanceProvider<*>,
    val navigatorProvider: InstanceProvider<*>
)
