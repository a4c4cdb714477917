package profiles

import app.di3.StartupViewModel
import au.com.velsarex.network.model.Profile
import io.reactivex.rxjava3.functions.Consumer

/**
 * Success step of the startup profile fetch (home.HomeCallback kind 2), chosen by [kind]. Kind 1
 * publishes the fetched profile as the current one.
 */
class StartCallback(private val target: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        val viewModel = target as StartupViewModel
        viewModel.userPreferenceRepository.setCurrentProfile(t as Profile)
    }
}
