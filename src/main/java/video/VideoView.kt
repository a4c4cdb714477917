package video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.pip.PlayerViewModelFactory
import app.tray.VideoTileViewHolderFactory
import javax.inject.Inject

/** The player's video view as the component injects it: the tray's tile binder and the player's view-model factory. */
class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    @Inject
    lateinit var trayBinder: VideoTileViewHolderFactory

    @Inject
    lateinit var playerViewModelFactory: PlayerViewModelFactory
}
