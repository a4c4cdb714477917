/*
 * Reacts to a user interaction on the player. It works out whether the playback controls should
 * show from the PlayerFragment view model's expanded and tray state, then starts that view model's
 * polling.
 */
package app.pip;

import app.playback2.PlaybackFragment;
import app.ui.effects.InteractionHandler;
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM;

public final class PlaybackResetAction implements InteractionHandler {
    public final PlayerFragment $host;
    public final PlaybackFragment $viewModelHost;

    public PlaybackResetAction(PlayerFragment playerFragment, PlaybackFragment playbackFragment) {
        this.$viewModelHost = playbackFragment;
        this.$host = playerFragment;
    }

    @Override
    public void onInteraction() {
        PlaybackVM viewModel = this.$viewModelHost.getViewModel();
        PlayerFragment playerFragment = this.$host;
        PlayerFragment.Companion companion = PlayerFragment.Companion;
        boolean expanded = playerFragment.getViewModel().getExpanded();
        boolean visible = this.$host.getViewModel().getViewState().getTopTrayShown() || this.$host.getViewModel().getViewState().getBottomTrayShown();
        // Controls show only when the player is collapsed and both trays are hidden; e.g. expanded
        // false with the bottom tray shown gives false, so the controls hide.
        viewModel.updateControlsVisibility(!expanded && !visible);
        this.$host.getViewModel().startPolling();
    }
}
