package app.pip;

import app.ui.effects.InteractionHandler;

/**
 * While casting there is no local playback screen: a touch on the host activity only restarts the
 * player's polling, as PlaybackResetAction does after its controls update.
 */
public final class CastResetAction implements InteractionHandler {
    public final PlayerFragment $host;

    public CastResetAction(PlayerFragment playerFragment) {
        this.$host = playerFragment;
    }

    @Override
    public void onInteraction() {
        this.$host.getViewModel().startPolling();
    }
}
