/*
 * Rx consumer whose kind 0 makes the emitted profile current, both in the view model and in stored
 * preferences, and then ends selection. Any other kind stores new token-service credentials in the
 * auth repository and pushes them to its two subjects.
 */
package app.profile

import io.reactivex.functions.Consumer
import au.com.velsarex.network.model.Profile

import app.auth.AuthRepository
import auth.TokenServiceCredentials

class ProfileAction(val target: Any, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val viewModel = target as ProfileSelectionViewModel
                val profile = value as Profile
                viewModel.setCurrentProfile(profile)
                viewModel.userPreferenceRepository.setCurrentProfile(profile)

                viewModel.setCurrentState(ProfileSelectionViewModel.ProfileStep.COMPLETED)
            }

            else -> {
                val authProvider = target as AuthRepository
                val newTokenServiceCredentials = value as TokenServiceCredentials
                // The access token is assigned before either subject emits, so subscribers reading
                // it see the new value.
                authProvider.accessToken = newTokenServiceCredentials.accessToken
                authProvider.credentialsSubject.onNext(newTokenServiceCredentials)
                authProvider.credentialsUpdates.onNext(newTokenServiceCredentials)
            }
        }
    }
}
