/*
 * Empty callback used as CallbackAnimatorListener's default repeat handler.
 */
package utils

object NoOpRepeatAction : Function0<kotlin.Unit> {
	override fun invoke() {
	}
}
