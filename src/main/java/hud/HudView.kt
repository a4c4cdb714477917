package hud

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.pip.PlayerViewModelFactory
import app.playback.vm.PlaybackVMFactory
import javax.inject.Inject

/** The player's HUD view as the component injects it: the player's and the controls' view-model factories. */
class HudView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    @Inject
    lateinit var controlsViewModelFactory: PlaybackVMFactory

    @Inject
    lateinit var playerViewModelFactory: PlayerViewModelFactory
}
