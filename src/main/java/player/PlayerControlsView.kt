package player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.pip.PlayerViewModelFactory
import app.playback.vm.PlaybackVMFactory
import javax.inject.Inject

/** The player's controls view as the component injects it: the player's and the controls' view-model factories. */
class PlayerControlsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    @Inject
    lateinit var playerViewModelFactory: PlayerViewModelFactory

    @Inject
    lateinit var controlsViewModelFactory: PlaybackVMFactory
}
