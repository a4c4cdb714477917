/*
 * Maps progress to eased progress, so 0.5 gives 0.875, decelerating near 1.
 */
package app.home.carousel

// Cubic ease out: (x - 1)^3 + 1
object EaseOutFunction : (Float) -> Float {
    override fun invoke(value: Float): Float {
        val shifted = value - 1f
        return shifted * shifted * shifted + 1f
    }
}
