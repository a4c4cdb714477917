/*
 * Empty callback used as CallbackAnimatorListener's default start handler.
 */
package utils

object NoOpStartAction : Function0<kotlin.Unit> {
	override fun invoke() {
	}
}
