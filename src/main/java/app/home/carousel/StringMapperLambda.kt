/*
 * Maps a string by passing it to e2_2.h and returning the result unchanged.
 */
package app.home.carousel

import androidx.compose.ui.platform.e2_2

object StringMapperLambda : (String) -> String {
    override fun invoke(string: String): String {
        return e2_2.h(string)
    }
}
