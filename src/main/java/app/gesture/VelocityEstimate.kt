package app.gesture

import z0.c_2

data class VelocityEstimate(
    val pixelsPerSecond: c_2,
    val confidence: Float,
    val durationMillis: Long,
    val offset: c_2
) {
    companion object {
        /**
         * Confidence 1.0 and duration 0, with c_2.c used for both velocity and offset.
         */
        val DEFAULT = VelocityEstimate(c_2.c, 1.0f, 0L, c_2.c)
    }
}
