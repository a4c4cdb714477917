/*
 * Carries one player-events error, with its detail as the exception message.
 */
package app.auth2

import java.io.IOException

internal data class PlayerEventException(
    val title: String? = null,
    val detail: String? = null,
    val code: String? = null
) : IOException(detail)
