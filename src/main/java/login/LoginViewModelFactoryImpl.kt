package login

import loginviewmodel.LoginViewModelBuilder

/** The login screen's factory over the builder that holds the login view model's providers. */
class LoginViewModelFactoryImpl(val builder: LoginViewModelBuilder) : LoginViewModelFactory
