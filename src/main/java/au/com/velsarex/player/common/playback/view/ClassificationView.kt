/*
 * Inflates a fixed layout into this ConstraintLayout, checks that its rating, warning and
 * indicator children exist, and keeps the two text children in a binding that the other members
 * read. The view starts fully transparent, so it stays invisible until something raises its alpha.
 * canShowClassification reads the texts in that binding each time it is queried, so it reflects
 * whatever text was last set on either child.
 */
package au.com.velsarex.player.common.playback.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView
import views.ViewFinder as ViewBindings
import x7.ClassificationViewBinding

/**
 * A view made of a classification rating text and a classification warning text.
 */
public class ClassificationView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet, 0) {

    /**
     * False only when both texts are empty or whitespace; for example, rating " " and warning ""
     * give false, while a rating of "M" alone gives true.
     */
    public val canShowClassification: Boolean
        get() = binding.classificationViewRating.text.isNotBlank() || binding.classificationViewWarning.text.isNotBlank()

    public var showAnimator: ViewPropertyAnimator? = null
    public var hideAnimator: ViewPropertyAnimator? = null
    public val interpolator: DecelerateInterpolator = DecelerateInterpolator()

    public var binding: ClassificationViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_classification, this)

        // Look up the inflated children; the first missing one is reported by its resource name
        val rating = ViewBindings.findChildViewById(R.id.classification_view_rating, this) as StmTextView?
            ?: throw missingViewException(R.id.classification_view_rating)
        val warning = ViewBindings.findChildViewById(R.id.classification_view_warning, this) as StmTextView?
            ?: throw missingViewException(R.id.classification_view_warning)
        // The indicator is only checked for presence; its reference is not kept in the binding.
        ViewBindings.findChildViewById(R.id.item_hero_vertical_indicator, this) as View?
            ?: throw missingViewException(R.id.item_hero_vertical_indicator)

        binding = ClassificationViewBinding(rating, warning)
        // INITIAL_STATE is 0, so the view is fully transparent until its alpha is changed.
        alpha = INITIAL_STATE.toFloat()
    }

    /**
     * The exception is returned rather than thrown, so each elvis branch in the init block can
     * throw it.
     */
    private fun missingViewException(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    public companion object {
        public const val INITIAL_STATE: Int = 0
    }
}
