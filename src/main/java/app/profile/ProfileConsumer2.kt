/*
 * One RxJava consumer whose behaviour is chosen by kind. 0 shows profile progress, 1 posts the
 * received throwable as a search error, 2 stores whether UHD is playable, and any other kind
 * stores received profiles and re-selects the current one. target and value must be the types that
 * kind casts to.
 */
package app.profile

import analytics.Resource
import app.playback.QualityOptionsRepository
import app.playback.UserPreferenceRepository
import au.com.velsarex.network.model.PlaybackCapabilities
import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer as Consumer2
import app.profile.ProfileSelectionViewModel as ProfileViewModel
import search.SearchViewModel

class ProfileConsumer2(private val target: Any, private val kind: Int) : Consumer2<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> (target as ProfileViewModel).progressEvents.postValue(
                ProfileViewModel.ProgressVisibility.SHOW
            )

            1 -> (target as SearchViewModel).results.setValue(
                Resource.Error(
                    (value as Throwable)
                )
            )

            2 -> {
                val rt = target as QualityOptionsRepository
                // A null isUHDSupported counts as false before isUhdPlayable is asked.
                val isUhdSupported = rt.isUhdPlayable((value as PlaybackCapabilities).isUHDSupported == true)
                rt.uhdSupported = isUhdSupported
            }

            else -> {
                val ur = target as UserPreferenceRepository
                @Suppress("UNCHECKED_CAST")
                val p = value as List<Profile>
                ur.profiles = p
                val currentSubjectValue = ur.currentProfileId
                // With a stored id, the matching profile is set again; if no profile has that id,
                // find gives null and null is passed on.
                if (currentSubjectValue.isNotEmpty()) {
                    ur.setCurrentProfile(p.find { i -> i.id == currentSubjectValue })
                }
            }
        }
    }
}
