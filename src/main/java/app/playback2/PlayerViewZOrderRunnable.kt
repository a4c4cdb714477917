package app.playback2

import android.view.SurfaceView

internal class PlayerViewZOrderRunnable(
    private val fragment: PlaybackFragment,
    private val visible: Boolean,
) :
    Runnable {
    /**
     * The view is detached and re-added so the new z-order applies on reattachment. Index 0 keeps
     * the player behind its siblings.
     */
    override fun run() {
        val playerView = fragment.binding.playerView

        // Remove the PlayerView from the container
        fragment.binding.playerContainer.removeView(playerView)

        // Retrieve the video surface view
        val surfaceView = playerView.videoSurfaceView as SurfaceView

        // Set the z-order media overlay
        surfaceView.setZOrderMediaOverlay(visible)

        // Add PlayerView back to the container at index 0
        fragment.binding.playerContainer.addView(playerView, 0)
    }
}
