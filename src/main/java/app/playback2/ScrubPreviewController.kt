/*
 * Holds the shared state for scrub previews: context, time bar, thumbnail config and an optional
 * player controller. The BIF loader and the popup are created lazily on first access, and
 * ThumbnailScrubListener reads all of them.
 */
package app.playback2

import android.content.Context
import app.config.ui.BifThumbnailsConfig
import player.ui.MediaPlayerController
import app.plugins.PluginFlags
import app.scrubber.TimeBarPreviewPopup
import app.thumbnails.BifThumbnailLoader
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import com.google.android.exoplayer2.ui.DefaultTimeBar

/**
 * Shows thumbnail previews while the user scrubs the [timeBar].
 */
class ScrubPreviewController(
    val context: Context,
    val timeBar: DefaultTimeBar?,
    pluginFlags: PlaybackVM,
    var bifViewConfig: BifThumbnailsConfig
) {
    val pluginFlags: PluginFlags = pluginFlags

    val bifLoader: BifThumbnailLoader by lazy {
        BifLoaderFactory(this).invoke()
    }
    /**
     * The factory is declared to return PopupWindow, so the result is cast. A different popup type
     * would throw on first access.
     */
    val popup: TimeBarPreviewPopup by lazy {
        ThumbnailPopupFactory(this).invoke() as TimeBarPreviewPopup
    }
    val scrubListener = ThumbnailScrubListener(this)

    /**
     * While this is null, the scrub listener uses 0 as the current playback position.
     */
    var playerController: MediaPlayerController? = null
}
