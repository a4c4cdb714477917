/*
 * Immutable width-and-height pair compared by value, so equal sizes match in hash-based maps and
 * sets.
 */
package app.content.model2;

public final class VideoTrackSize {

    public final int width;

    public final int height;

    public VideoTrackSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "VideoTrackModel(width=" + this.width + ", height=" + this.height + ")";
    }

    @Override
    public int hashCode() {
        // Combines both fields, for example 1920x1080 gives 1920*31+1080 = 60600; int overflow
        // simply wraps.
        return (this.width * 31) + this.height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoTrackSize)) {
            return false;
        }
        VideoTrackSize other = (VideoTrackSize) obj;
        return this.width == other.width && this.height == other.height;
    }
}
