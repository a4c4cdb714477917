package login

import analytics.ViewModelProviderFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import marketing.AnalyticsManager

/** The login-code screen as the component injects it: its analytics and its view-model factory. */
class LoginCodeFragment : Fragment() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<ViewModel>
}
