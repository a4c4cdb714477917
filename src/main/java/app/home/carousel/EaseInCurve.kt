/*
 * Cubic ease-in curve that maps a fraction f to f³, so 0.5 becomes 0.125.
 */
package app.home.carousel

object EaseInCurve : (Float) -> Float {
    override fun invoke(input: Float): Float = input * input * input
}
