package overlay

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.pip.PlayerViewModelFactory
import javax.inject.Inject

/** The player's overlay view as the component injects it: the player's view-model factory. */
class PlayerOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    @Inject
    lateinit var playerViewModelFactory: PlayerViewModelFactory
}
