/*
 * Supplies the platform's short animation duration in milliseconds, read from resources on every
 * call.
 */
package app.multiview

import android.content.Context

/**
 * Provides the system's short animation duration.
 */
internal class ShortAnimDurationProvider(private val context: Context) :
    Function0<Long> {
    override fun invoke(): Long {
        return context.resources
                .getInteger(android.R.integer.config_shortAnimTime)
                .toLong()
    }
}
