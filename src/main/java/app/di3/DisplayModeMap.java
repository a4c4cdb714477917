/*
 * Lookup table indexed by DisplayQuality ordinal: DISPLAY_UHD maps to 1, and every other value
 * keeps the array default of 0.
 */
package app.di3;

import app.playback.DisplayQuality;

public final class DisplayModeMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[DisplayQuality.values().length];
        mapping[DisplayQuality.DISPLAY_UHD.ordinal()] = 1;
        $EnumSwitchMapping$0 = mapping;
    }
}
