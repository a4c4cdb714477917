/*
 * Hides the player controls when a touch gesture begins inside the intercepting frame layout;
 * later events of the same gesture and null events do nothing.
 */
package app.pip;

import android.view.MotionEvent;

import au.com.velsarex.player.mobile.widget.ExtFrameLayout;

public final class PlayerTouchListener implements ExtFrameLayout.TouchInterceptListener {
    public final PlayerFragment host;

    public PlayerTouchListener(PlayerFragment playerFragment) {
        this.host = playerFragment;
    }

    @Override
    public final void onIntercept(MotionEvent event) {
        // Boxing the action lets a null event become a null action, which the check below skips.
        Integer action = event == null ? null : Integer.valueOf(event.getAction());
        // 0 is MotionEvent.ACTION_DOWN
        if (action != null && action.intValue() == 0) {
            PlayerFragment playerFragment = this.host;
            PlayerFragment.Companion companion = PlayerFragment.Companion;
            playerFragment.getViewModel().hideControls();
        }
    }
}
