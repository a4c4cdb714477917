/*
 * Keeps the PlayerFragment view model in step with slide state changes. The tray state is always
 * updated; only while the player is visible does it then refresh the carousel or turn loading on.
 */
package app.pip;

import app.slide.SlideStateListener;

public final class PlayerInteractionListener implements SlideStateListener {
    public final PlayerFragment $host;

    public PlayerInteractionListener(PlayerFragment playerFragment) {
        this.$host = playerFragment;
    }

    @Override
    public void onSlideStateChanged(boolean isPlaying) {
        PlayerFragment playerFragment = this.$host;
        PlayerFragment.Companion companion = PlayerFragment.Companion;
        playerFragment.getViewModel().setTrayState(isPlaying, false);
        // The tray state is set before this check, so it changes even while the player is hidden.
        if (this.$host.getViewModel().isPlayerVisible()) {
            if (isPlaying) {
                this.$host.getViewModel().updateCarousel();
            } else {
                this.$host.getViewModel().setLoading(true);
            }
        }
    }
}
