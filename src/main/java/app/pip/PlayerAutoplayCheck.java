package app.pip;

import player.ui.BackPressListener;

public final class PlayerAutoplayCheck implements BackPressListener {
    public final PlayerFragment $host;

    public PlayerAutoplayCheck(PlayerFragment playerFragment) {
        this.$host = playerFragment;
    }

    @Override
    public boolean handleBackPress() {
        PlayerFragment playerFragment = this.$host;
        PlayerFragment.Companion companion = PlayerFragment.Companion;
        // Unlike MiveVanAction, this checks no phase and leaves controls untouched; the result
        // comes straight from handleBackPress.
        return playerFragment.getViewModel().handleBackPress();
    }
}
