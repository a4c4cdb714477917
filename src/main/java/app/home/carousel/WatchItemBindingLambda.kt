/*
 * Inflates the hero watch item layout into the given HeroWatchItemView and returns a
 * WatchItemBinding for its resume progress view and watch button. HeroWatchItemView uses it as the
 * initializer of its lazy binding, so the inflation happens on first access. The two lookups run
 * in order, and if either view is missing, the exception names the ID that failed.
 */
package app.home.carousel

import views.ViewFinder
import android.content.Context
import android.view.LayoutInflater
import app.databinding.WatchItemBinding
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmButton
import au.com.velsarex.common.widgets.core.ResumeProgressView

class WatchItemBindingLambda(context: Context, parent: HeroWatchItemView) : Function0<WatchItemBinding> {
    val context: Context;

    val parent: HeroWatchItemView;

    init {
        this.context = context;
        this.parent = parent;
    }

    operator override fun invoke(): WatchItemBinding {
        val from = LayoutInflater.from(context);
        // Because a non-null root is passed, the inflated views are attached to parent, so the
        // lookups below can find them there.
        from.inflate(R.layout.item_hero_watch_item, parent);
        // Holds the ID being looked up, so the error message can name whichever one was missing.
        var viewId: Int = R.id.resume_progress;
        val resumeProgressView: ResumeProgressView? = ViewFinder.findChildViewById(R.id.resume_progress, parent);
        if (resumeProgressView != null) {
            viewId = R.id.watch_button;
            val fSButton: StmButton? = ViewFinder.findChildViewById(R.id.watch_button, parent);
            if (fSButton != null) {
                return WatchItemBinding(resumeProgressView, fSButton);
            };
        };
        val resourceName: String = parent.resources.getResourceName(viewId);
        // For example, if the button lookup fails, viewId is watch_button and its resource name
        // appears in the message.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName));
    }
}
