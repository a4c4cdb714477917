package hudmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import au.com.velsarex.network.model.home.Content
import io.reactivex.disposables.CompositeDisposable
import scheduler.SchedulerProvider

/**
 * The HUD's view model: the asset the HUD shows (its details page, fetched with hud=true) and the
 * watchlist toggle, both through [hudRepository]; it shows once [profileRepository] has the current profile.
 */
class HudVM(
    val hudRepository: HomeContentRepository,
    val profileRepository: UserPreferenceRepository,
    val schedulers: SchedulerProvider
) : ViewModel() {

    val hud = MutableLiveData<Content>()

    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
    }
}
