/*
 * Turns a regex match into a pair of the whole matched text (group 0) and the first capture group,
 * using an empty string for any group that is absent.
 */
package app.home.carousel

import kotlin.text.MatchResult

object MatchToPairMapper : (MatchResult) -> Pair<String, String> {
    override fun invoke(
        match: MatchResult,
    ): Pair<String, String> {
        val first = match.groupValues.getOrElse(0) { "" };
        val second = match.groupValues.getOrElse(1) { "" };
        return Pair(first, second);
    }
}
