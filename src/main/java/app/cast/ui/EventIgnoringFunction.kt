/*
 * Serves as a (ContentReference) -> Unit function that discards every reference it receives.
 */
package app.cast.ui

import app.content.model2.ContentReference

object EventIgnoringFunction : (ContentReference) -> Unit {
    override fun invoke(reference: ContentReference) {}
}
