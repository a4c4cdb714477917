/*
 * Empty callback used as CallbackAnimatorListener's default cancel handler.
 */
package utils

object NoOpCancelAction : Function0<kotlin.Unit> {
	override fun invoke() {
	}
}
