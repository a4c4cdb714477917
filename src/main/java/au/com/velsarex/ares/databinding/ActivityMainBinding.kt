package au.com.velsarex.ares.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import au.com.velsarex.ares.R
import au.com.velsarex.common.carousel.widget.FullScreenError

/**
 * The views of activity_main: the container the screens are opened in, and the full-page error
 * shown over them.
 */
class ActivityMainBinding(
    val root: View,
    val mainContainer: FrameLayout,
    val fullScreenError: FullScreenError
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            val root = inflater.inflate(R.layout.activity_main, null, false)
            return ActivityMainBinding(
                root,
                root.requireViewById<FrameLayout>(R.id.main_container),
                root.requireViewById<FullScreenError>(R.id.full_screen_error)
            )
        }
    }
}
