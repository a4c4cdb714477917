package classification

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import au.com.velsarex.player.common.playback.view.ClassificationView

/**
 * Ends the classification badge's fade-in (app.home.MultiCaseObserver kind 4): once shown, the badge
 * stays for [displayDuration] ms and then fades out over 200 ms and is hidden.
 */
class ClassificationShowListener(
    private val classificationView: ClassificationView,
    private val displayDuration: Long
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        val animator = classificationView.animate().alpha(0.0f).setDuration(200L)
            .setInterpolator(classificationView.interpolator).setStartDelay(displayDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    classificationView.visibility = View.GONE
                }
            })
        classificationView.hideAnimator = animator
        animator.start()
    }
}
