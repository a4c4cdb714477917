/*
 * Holds the coefficients of a fitted polynomial together with a confidence value.
 */
package app.gesture

data class PolynomialFit(
    val coefficients: List<Float>,
    val confidence: Float
)
