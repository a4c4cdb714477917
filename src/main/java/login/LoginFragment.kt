package login

import androidx.fragment.app.Fragment
import javax.inject.Inject
import marketing.AnalyticsManager

/** The login screen as the component injects it: its analytics and its view-model factory. */
class LoginFragment : Fragment() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var viewModelFactory: LoginViewModelFactory
}
