/*
 * When run, disposes the PlaybackVM's retryDisposable, but only if the countdown flag given at
 * construction was true. Otherwise run does nothing.
 */
package app.playback.vm

import app.rx.functions.Runnable
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM

class PlaybackStopRunnable(private val showCountDown: Boolean, private val playbackVM: PlaybackVM) : Runnable {

    override fun run() {
        when {
            showCountDown -> playbackVM.retryDisposable.dispose()
        }
    }
}
