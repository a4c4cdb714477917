/*
 * Function object that starts playback on its PlayerWrapper when invoked.
 */
package player.ui

import app.media2.PlayerWrapper

class PlayAction(val player: PlayerWrapper) : () -> Unit {
    override fun invoke() {
        player.play()
    }
}
