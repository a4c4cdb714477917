/*
 * Handles a back press on the player. It first hides the playback controls, then either runs the
 * key-moments action and keeps the press, or hands the press to the PlayerFragment view model and
 * returns its answer.
 */
package app.pip;

import app.playerstate.PlaybackPhase;
import app.playback2.PlaybackFragment;
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM;
import player.ui.BackPressListener;

public final class MiveVanAction implements BackPressListener {
    public final PlayerFragment $host;
    public final PlaybackFragment $viewModelHost;

    public MiveVanAction(PlayerFragment playerFragment, PlaybackFragment playbackFragment) {
        this.$viewModelHost = playbackFragment;
        this.$host = playerFragment;
    }

    @Override
    public boolean handleBackPress() {
        boolean it = false;
        PlaybackVM viewModel = this.$viewModelHost.getViewModel();
        viewModel.updateControlsVisibility(false);
        // The press is kept here only in the KEY_MOMENTS phase; the controls stay hidden either
        // way, because they were hidden before this check.
        if (viewModel.getPlaybackUiState().phase == PlaybackPhase.KEY_MOMENTS) {
            viewModel.miveVanVM.execute();
            it = true;
        }
        if (it) {
            return true;
        }
        PlayerFragment playerFragment = this.$host;
        PlayerFragment.Companion companion = PlayerFragment.Companion;
        return playerFragment.getViewModel().handleBackPress();
    }
}
