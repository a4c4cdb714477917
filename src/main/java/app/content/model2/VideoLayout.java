/*
 * Screen layouts, each with a fixed count read through getCount, for example 2 for both PIP and
 * DOUBLE.
 */
package app.content.model2;

public enum VideoLayout {
    STANDARD(1),
    PIP(2),
    DOUBLE(2),
    THREE_UP(3),
    FOUR_UP(4),
    FOUR_SPLIT(4);

    private final int count;

    VideoLayout(int count) {
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }
}
