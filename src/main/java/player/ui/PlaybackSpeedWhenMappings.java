package player.ui;

// Maps each speed to its branch index for switch statements over PlaybackSpeed.
public final class PlaybackSpeedWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by values() and indexed by ordinal, so any constant not listed keeps 0, which no
        // branch uses.
        int[] mapping = new int[PlaybackSpeed.values().length];
        mapping[PlaybackSpeed.X1.ordinal()] = 1;
        mapping[PlaybackSpeed.X0_25.ordinal()] = 2;
        mapping[PlaybackSpeed.X2.ordinal()] = 3;
        mapping[PlaybackSpeed.X3.ordinal()] = 4;
        $EnumSwitchMapping$0 = mapping;
    }
}
