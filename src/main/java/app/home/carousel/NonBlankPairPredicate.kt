/*
 * Accepts a pair only when neither string is empty or whitespace-only.
 */
package app.home.carousel

object NonBlankPairPredicate : (Pair<String, String>) -> Boolean {
    override fun invoke(pair: Pair<String, String>): Boolean {
        return !pair.component1().isBlank() && !pair.component2().isBlank();
    }
}
