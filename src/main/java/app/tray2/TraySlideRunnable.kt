/*
 * Slides the channels view in from one width off screen to the left, animating to zero over the
 * given duration.
 */
package app.tray2

import au.com.velsarex.player.mobile.tray.ChannelsView

class TraySlideRunnable(
    val channelsView: ChannelsView,
    val duration: Long,
) : Runnable {

    override fun run() {
        with(channelsView) {
            translationX = -width.toFloat()
            animate()
                .translationX(0f)
                .setDuration(duration)
                .start()
        }
    }
}
