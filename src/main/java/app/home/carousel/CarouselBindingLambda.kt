/*
 * Builds a CarouselBinding from the owner's item view by looking up each required child in a fixed
 * order. Each lookup that succeeds moves viewId on to the next ID. When a lookup fails, viewId
 * still holds the ID of the missing view, and the method throws a NullPointerException that names
 * that view's resource. The gradient-top view and the left guideline are only checked for presence
 * and are not passed into the binding.
 */
package app.home.carousel

import views.ViewFinder
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.databinding.CarouselBinding
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmRecyclerView

class CarouselBindingLambda(owner: HeroCarouselViewHolder) : Function0<CarouselBinding> {
    val owner: HeroCarouselViewHolder

    init {
        this.owner = owner
    }

    /**
     * The caller gets either a binding with every view filled in or an exception; there is never a
     * partial binding.
     */
    operator override fun invoke(): CarouselBinding {
        val view = owner.itemView
        // viewId is read only on failure, to name the view whose lookup returned null.
        var viewId = R.id.item_hero_carousel_background_image
        val backgroundImage: ImageView? = ViewFinder.findChildViewById(R.id.item_hero_carousel_background_image, view)
        if (backgroundImage != null) {
            viewId = R.id.item_hero_carousel_below_gradient
            val belowGradient: View? = ViewFinder.findChildViewById(R.id.item_hero_carousel_below_gradient, view)
            if (belowGradient != null) {
                viewId = R.id.item_hero_carousel_bottom_gradient
                val bottomGradient: View? = ViewFinder.findChildViewById(R.id.item_hero_carousel_bottom_gradient, view)
                if (bottomGradient != null) {
                    viewId = R.id.item_hero_carousel_gradient_top
                    // Presence check only; the found view is not kept.
                    if (ViewFinder.findChildViewById<View>(R.id.item_hero_carousel_gradient_top, view) != null) {
                        viewId = R.id.item_hero_carousel_left_gradient
                        val leftGradient: View? = ViewFinder.findChildViewById(R.id.item_hero_carousel_left_gradient, view)
                        if (leftGradient != null) {
                            viewId = R.id.item_hero_carousel_left_guideline
                            // Presence check only, like the gradient-top lookup above.
                            if (ViewFinder.findChildViewById<Guideline>(R.id.item_hero_carousel_left_guideline, view) != null) {
                                viewId = R.id.item_hero_carousel_logo
                                val logo: ImageView? = ViewFinder.findChildViewById(R.id.item_hero_carousel_logo, view)
                                if (logo != null) {
                                    viewId = R.id.item_hero_carousel_recycler_view
                                    val recyclerView: StmRecyclerView? = ViewFinder.findChildViewById(R.id.item_hero_carousel_recycler_view, view)
                                    if (recyclerView != null) {
                                        viewId = R.id.item_hero_vertical_indicator
                                        val verticalIndicator: View? = ViewFinder.findChildViewById(R.id.item_hero_vertical_indicator, view)
                                        if (verticalIndicator != null) {
                                            // The root view must be a ConstraintLayout.
                                            view as ConstraintLayout
                                            // Seven views go into the binding, with the gradient
                                            // top and the guideline left out.
                                            return CarouselBinding(backgroundImage, belowGradient, bottomGradient, leftGradient, logo, recyclerView, verticalIndicator)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val s = "Missing required view with ID: "
        val resources = view.resources
        val resourceName = resources.getResourceName(viewId)
        // For example, if the logo lookup returns null, viewId is item_hero_carousel_logo, and the
        // message ends with that ID's resource name.
        throw NullPointerException(s.plus(resourceName))
    }
}
