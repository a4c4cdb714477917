/*
 * Turns an Animator listener into a single end callback. Start, repeat and cancel go to no-op
 * objects. Android also calls onAnimationEnd after a cancel, so end still runs then.
 */
package utils

import android.animation.Animator

class CallbackAnimatorListener(private val end: Function0<kotlin.Unit>) : Animator.AnimatorListener {
	private val start: Function0<kotlin.Unit> = utils.NoOpStartAction

	private val repeat: Function0<kotlin.Unit> = NoOpRepeatAction

	private val cancel: Function0<kotlin.Unit> = NoOpCancelAction

	override fun onAnimationCancel(animation: Animator) {
		cancel()
	}

	override fun onAnimationEnd(animation: Animator) {
		end()
	}

	override fun onAnimationRepeat(animation: Animator) {
		repeat()
	}

	override fun onAnimationStart(animation: Animator) {
		start()
	}
}
