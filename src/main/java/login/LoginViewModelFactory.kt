package login

import androidx.lifecycle.ViewModelProvider

/** The factory the login screen gets as the component holds it. */
interface LoginViewModelFactory : ViewModelProvider.Factory
