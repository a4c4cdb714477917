package collection

import analytics.ViewModelProviderFactory
import androidx.fragment.app.Fragment
import app.cast2.CastManager
import app.watchlist.WatchlistViewModel
import javax.inject.Inject
import marketing.AnalyticsManager
import navigation.Navigator

/** The collection page as the component injects it: its analytics, navigators, Cast manager and page factory. */
class CollectionFragment : Fragment() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var castManager: CastManager

    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<WatchlistViewModel>

    @Inject
    lateinit var navigation: Navigator
}
