package profile

import androidx.fragment.app.Fragment
import javax.inject.Inject
import marketing.AnalyticsManager

/** The profile header as the component injects it: its analytics manager. */
class HeaderFragment : Fragment() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager
}
