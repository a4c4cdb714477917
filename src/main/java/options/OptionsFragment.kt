package options

import androidx.fragment.app.Fragment
import javax.inject.Inject
import navigation.Navigator

/** The options screen as the component injects it: its navigator. */
class OptionsFragment : Fragment() {

    @Inject
    lateinit var navigator: Navigator
}
