/*
 * Playback speeds offered by the player. Each constant carries its rate multiplier plus string and
 * drawable resource ids for a button label, an on-screen display label and an icon.
 */
package player.ui;

import au.com.velsarex.ares.R;

public enum PlaybackSpeed {
    /**
     * Declaration order, not rate, fixes the ordinals: X1 is 0 and X0_25 is 1. X1 passes 0 where
     * the other constants pass a display string id.
     */
    X1(1.0f, R.string.video_playback_button_speed_1_0, 0, R.drawable.player_ic_speed_normal),
    X0_25(0.25f, R.string.video_playback_button_speed_slo_mo, R.string.video_playback_display_speed_slo_mo, R.drawable.player_ic_speed_slo),
    X2(2.0f, R.string.video_playback_button_speed_2, R.string.video_playback_display_speed_2, R.drawable.player_ic_speed_2x),
    X3(3.0f, R.string.video_playback_button_speed_3, R.string.video_playback_display_speed_3, R.drawable.player_ic_speed_3x);
    
    /**
     * A string of two spaces.
     */
    public static final String playbackSpeedSeparatorText = "  ";
    public static final Companion Companion = new Companion();
    private final int buttonTextId;
    private final int displayTextId;
    private final int iconResId;
    private final float speed;

    private PlaybackSpeed(float speed, int buttonTextId, int displayTextId, int iconResId) {
        this.speed = speed;
        this.buttonTextId = buttonTextId;
        this.displayTextId = displayTextId;
        this.iconResId = iconResId;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final float getSpeed() {
        return this.speed;
    }

    public static final class Companion {
    }
}
