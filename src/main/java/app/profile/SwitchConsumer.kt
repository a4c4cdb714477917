/*
 * One RxJava consumer whose behaviour is chosen by kind. 0 shows an error's message, 1 may mark a
 * skip marker started, and any other kind refreshes the DRM session.
 */
package app.profile

import app.drm.DrmSessionController
import app.playback.vm.SkipMarkerViewModel
import io.reactivex.functions.Consumer as Consumer2
import app.profile.ProfileSelectionViewModel as ProfileViewModel

class SwitchConsumer(private val target: Any, private val kind: Int) : Consumer2<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> (target as ProfileViewModel).errorEvents.setValue(ProfileViewModel.UiEvent.Show((value as Throwable).message))
            1 -> {
                val mt = target as SkipMarkerViewModel
                if (!mt.isEnded) {
                    val media = mt.currentMedia
                    // Only for non-live media within its last five seconds
                    if (media != null && !media.isLive &&
                        mt.getCurrentPosition() >= (mt.currentMedia?.positionMs ?: 0L) - 5000L
                    ) {
                        mt.isStarted = true
                        mt.videoIdLiveData.postValue(
                            mt.playerState?.contentModel?.id
                        )
                    }
                }
            }

            else -> (target as DrmSessionController).session?.refresh()
        }
    }
}
