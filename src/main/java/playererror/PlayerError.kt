/*
 * Carries an error message and a string code, each with a default used when the argument is
 * omitted.
 */
package playererror

data class PlayerError(
    val message: String = "Vidora error occurred",
    val code: String = "418"
)
