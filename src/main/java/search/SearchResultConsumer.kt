/*
 * Handles values from RxJava streams, choosing by type how to cast the target and the value: 0
 * posts search results, 1 picks the current profile, 2 clears ad groups on an error, 3 stores
 * content and redraws progress markers, and any other type hides player controls. It implements
 * both the RxJava 3 and RxJava 2 Consumer so one class fits either library.
 */
package search

import analytics.Resource
import app.mivevan.MiveVanController
import app.content.model2.AlveVioModel
import app.pip.PlayerViewModel
import app.playback.UserPreferenceRepository
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.home.CarouselCategory
import player.ads.ui.PlaybackAdController
import io.reactivex.rxjava3.functions.Consumer

class SearchResultConsumer(private val target: Any, private val type: Int): Consumer<Any>,
    io.reactivex.functions.Consumer<Any> {
    override fun accept(p0: Any) {
        when(type) {
            0 ->{
                val b = target as SearchViewModel
                val list = p0 as List<CarouselCategory>
                    // Sets the value directly, so this must run on the main thread.
                    b.results.value = Resource.Success<List<CarouselCategory>>(list)
            }
            1 -> {
                val b = target as UserPreferenceRepository
                val p = p0 as List<Profile>
                val defaultProfile = UserPreferenceRepository.DEFAULT_PROFILE
                val selectedProfileId = b.getCurrentProfileId()
                // With no stored profile id nothing changes; otherwise an id not in the list sets
                // the profile to null.
                if (selectedProfileId.isNotEmpty()) {
                    val profile = p.firstOrNull { profile -> profile.id == selectedProfileId }
                    b.setCurrentProfile(profile)
                }
            }
            2 -> {
                val b = target as PlaybackAdController;
                val it = (p0 as Throwable)
                b.setAdGroups(listOf())
                b.errorData?.value = it
            }
            3 -> {
                val b = target as MiveVanController
                val list = p0 as List<Any>
                b.currentMiveVan = list as List<AlveVioModel>
                b.updateProgressMarkers()
            }
            else ->
            {
                val b = target as PlayerViewModel
                val it = p0 as Long
                b.hideControls()
            }
        }
    }
}
