/*
 * Consumes one value per call, with the behaviour chosen by kind. Kind 0 handles a token-refresh
 * error at startup, kind 1 delivers list items to a controller, and any other kind handles an
 * error from fetching key moments.
 */
package app.di3

import authsdk.AuthException
import app.mivevan.MiveVanController
import lists.ListController
import logging.Logger2
import reactive.functions.Consumer2

/** Shared consumer implementation; [kind] selects which behaviour [accept] runs for [target]. */
class ErrorConsumer(@JvmField val target: Any, @JvmField val kind: Int) : Consumer2<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val viewModel = target as StartupViewModel
                val error = value as Throwable
                // Only auth failures, whether direct or as the immediate cause, clear the stored
                // profiles and both credential managers. Other errors are ignored here.
                if (error is AuthException || error.cause is AuthException) {
                    Logger2.log.error(error, "Got exception while force refreshing token in splash screen")
                    viewModel.profileRepository.clear()
                    val authProvider = viewModel.authProvider
                    authProvider.tokenServiceCredentialsManager.clearCredentials()
                    authProvider.credentialsManager.clearCredentials()
                }
            }
            1 -> {
                val controller = target as ListController
                val items = value as List<*>
                controller.submitItems(items)
                // The position is restored after the items are submitted, so the pending position
                // and offset apply to the new list.
                controller.restorePosition(controller.pendingPosition, controller.pendingOffset)
            }
            else -> {
                val controller = target as MiveVanController
                val error = value as Throwable
                Logger2.log.error(error, "Error fetching key moments")
                controller.currentMiveVan = null
                controller.updateProgressMarkers()
            }
        }
    }
}
