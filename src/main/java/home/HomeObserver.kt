/*
 * Reacts to LiveData values in one of four ways picked by returnType, casting targetObject to the
 * owning screen. Case 0 asks for notification permission, 1 shows the rate-us prompt, and 2 opens
 * the first title of a loaded list. Any other value restarts video in a PlayerFragment when the
 * cast session connects or disconnects.
 */
package home

import android.Manifest
import android.os.Build
import androidx.lifecycle.Observer
import extensions.Extensions
import au.com.velsarex.ares.main.MainActivity
import au.com.velsarex.network.model.home.Content
import cast.models.CastSessionState
import analytics.Resource
import analytics.getOrNull
import content.ContentNavigator
import app.rating.DialogButtonStyle
import logging.Logger
import app.content.model2.ContentReference
import player.PlayerFragment
import app.playerstate.getMedia
import app.shows.ShowsFragment
import snapshot.ValueSnapshot

class HomeObserver(private val targetObject: Any?, private val returnType: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (returnType) {
            0 -> {
                val request = targetObject as HomeFragment
                val checked = t as Boolean
                if (checked) {
                    // POST_NOTIFICATIONS is a runtime permission only from Android 13, so nothing
                    // is requested on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        request.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            }
            1 -> {
                val activity = targetObject as MainActivity
                t as Boolean
                // False values are ignored.
                if (t) activity.showRateUsPrompt(DialogButtonStyle.PRIMARY)
            }
            2 -> {
                val fragment = targetObject as ShowsFragment
                t as Resource<*>
                // Loading or error resources, and lists with no first item, open nothing.
                val list = (t as? Resource.Data<*>)?.data as List<*>? ?: return
                val content = getOrNull(0, list) as Content? ?: return
                (fragment.navigation as ContentNavigator).openContent(content)
            }
            else -> {
                val target = targetObject as PlayerFragment
                val playerEvent = t as ValueSnapshot<*>
                when (val state = playerEvent.value as CastSessionState) {
                    is CastSessionState.Connected -> {
                        // showVideo gets the current media, or the arg_asset_id argument if there
                        // is none. It also gets the buffered milliseconds, or 0 when there is no
                        // player controller.
                        val videoId = target.viewModel.getPlayerUiState().getMedia()
                            ?: Extensions.argument(target, "arg_asset_id") as ContentReference
                        target.showVideo(
                            videoId,
                            target.playbackFragment?.playerController?.getBufferedMs() ?: 0L
                        )
                        Logger.log("CastSessionState.SESSION_CONNECTED ")
                    }
                    is CastSessionState.Disconnected -> {
                        // On disconnect, the session's own video id and resume position are used,
                        // and only the id falls back to arg_asset_id.
                        target.showVideo(
                            state.videoID ?: Extensions.argument(target, "arg_asset_id") as ContentReference,
                            state.resumePosition
                        )
                        Logger.log("CastSessionState.SESSION_NOT_CONNECTED ")
                    }
                    else -> {
                        // Other states change nothing beyond the log.
                        Logger.log("CastSessionState.IDLE ")
                    }
                }
            }
        }
    }
}
