package video.track

/** Description of a playable video track.  */
class VideoTrack(
    /** The width of a single frame in the video.  */
    val width: Int,
    /** The height of a single frame in the video.  */
    val height: Int,
    /** The bitrate of the video stream.  */
    val bitrate: Int,
    /** The frame rate in frames per second.  */
    val frameRate: Float,
    /** The MIME type of the video track.  */
    val mimeType: String,
    /** The MIME type of the container of the video track.  */
    val containerMimeType: String,
    /** Indicates whether the video track is supported.  */
    val supported: Boolean,
    /** Indicates whether the video track is currently selected.  */
    val selected: Boolean,
) {
    /**
     * Every field that equals compares is mixed in with multiplier 31, so equal tracks always hash
     * alike. For example, width 1920 and height 1080 give 31 * 1920 + 1080 = 60600 before bitrate
     * is added.
     */
    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + bitrate
        // Float.hashCode works from the bit pattern, which agrees with the compareTo test in
        // equals for NaN and signed zero.
        result = 31 * result + frameRate.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + containerMimeType.hashCode()
        // Booleans count as 1 or 0.
        result = 31 * result + (if (supported) 1 else 0)
        result = 31 * result + if (selected) 1 else 0
        return result
    }

    /**
     * The booleans are labelled isSupported and isSelected, not by their property names.
     */
    override fun toString(): String {
        return "VideoTrack(width=" +
                width +
                ", height=" +
                height +
                ", bitrate=" +
                bitrate +
                ", frameRate=" +
                frameRate +
                ", mimeType=" +
                mimeType +
                ", containerMimeType=" +
                containerMimeType +
                ", isSupported=" +
                supported +
                ", isSelected=" +
                selected +
                ")"
    }

    /**
     * Every field takes part, selected too, so one track selected and unselected compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoTrack) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (bitrate != other.bitrate) return false
        // Compared like boxed floats, so NaN equals NaN and 0.0 differs from -0.0.
        if (frameRate.compareTo(other.frameRate) != 0) return false
        if (mimeType != other.mimeType) return false
        if (containerMimeType != other.containerMimeType) return false
        if (supported != other.supported) return false
        if (selected != other.selected) return false
        return true
    }

}
