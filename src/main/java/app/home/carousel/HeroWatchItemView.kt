/*
 * A ConstraintLayout holding a watch button and a resume progress bar. Its layout is inflated
 * lazily through WatchItemBindingLambda the first time the binding is read, so the first call to
 * bind triggers the inflation. bind sets the button text and the click callback, and it shows the
 * progress bar only when a resume is given.
 */
package app.home.carousel

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.databinding.WatchItemBinding
import app.auth3.ClickHandler
import au.com.velsarex.network.model.home.Resume

class HeroWatchItemView(context: Context) : ConstraintLayout(context, null, 0) {

    val bindingLazy: Lazy<WatchItemBinding> = lazy(WatchItemBindingLambda(context, this))

    private val binding: WatchItemBinding by bindingLazy

    companion object {
        const val INITIAL_VALUE: Int = 0;
    }

    fun bind(btnText: String, callback: () -> (Unit), resume: Resume?, duration: Int) {
        binding.watchButton.text = btnText
        binding.watchButton.setOnClickListener(ClickHandler(callback, 3))
        // apply returns the resume itself, so the progress bar is visible exactly when resume is
        // non-null; a null percentage is drawn as INITIAL_VALUE, which is 0.
        binding.resumeProgress.isVisible = resume?.apply { binding.resumeProgress.setProgress(percentage ?: INITIAL_VALUE, duration); binding.resumeProgress.contentDescription = "${this.percentage}" } != null
    }
}
