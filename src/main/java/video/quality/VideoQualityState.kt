/*
 * Holds one quality option's row state. Equality covers quality, selected and enabled, so the
 * adapter's diff callback can detect changes.
 */
package video.quality

import app.content.model2.VideoQuality

/**
 * Corresponds to the state of a video quality option in the submenu
 */
class VideoQualityState(@JvmField val quality: VideoQuality, @JvmField var selected: Boolean) {
    /**
     * This is always true, so only selected can disable a row in the adapter.
     */
    @JvmField
    val enabled: Boolean = true

    override fun toString(): String {
        return "VideoQualityState(quality=$quality, isSelected=$selected, isEnabled=$enabled)"
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is VideoQualityState -> false
            else -> this.quality == other.quality && this.selected == other.selected && this.enabled == other.enabled
        }
    }

    /**
     * The hash mixes the same three fields as equals, so equal states always hash alike.
     */
    override fun hashCode(): Int {
        var result = quality.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + (if (enabled) 1 else 0)
        return result
    }
}
