package app.gesture

import androidx.compose.ui.geometry.Offset

data class VelocityEstimate(
    val pixelsPerSecond: Offset,
    val confidence: Float,
    val durationMillis: Long,
    val offset: Offset
) {
    companion object {
        /**
         * Confidence 1.0 and duration 0, with Offset.Zero used for both velocity and offset.
         */
        val DEFAULT = VelocityEstimate(Offset.Zero, 1.0f, 0L, Offset.Zero)
    }
}
