/*
 * Update status: either Idle, or Required carrying the token that starts the update.
 */
package app.updates

import app.tasks.AppUpdateChecker

sealed class UpdateState {
    object Idle : UpdateState()
    data class Required(val startUpdateToken: AppUpdateChecker.UpdateToken) : UpdateState()

}
