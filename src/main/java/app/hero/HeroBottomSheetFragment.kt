/*
 * Shows a bottom sheet of action buttons for one content item read from the fragment arguments,
 * and closes itself after any button is used. onCreateView inflates the layout and builds the
 * binding, and onViewCreated gives each button its own handler. Watch, live, trailer and
 * surprise-me each open a copy of the item that differs only in the click-through's nav section.
 * Resume opens the item unchanged, and add-to-list hands it to addListCallback, which the host
 * must set.
 */
package app.hero

import views.ViewFinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.HeroBinding
import app.content.model.NavSectionType
import navigation.Navigator
import details.ContentNavigator
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.common.carousel.HeroMoreButtonsLayout
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class HeroBottomSheetFragment : BottomSheetDialogFragment() {

    private var binding: HeroBinding by viewLifecycleAwareProperty()

    lateinit var navigation: Navigator
    /**
     * This is a plain property and is not saved, so it is null after the fragment is recreated.
     */
    var addListCallback: ((Content) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_hero_bottom_sheet, container, false)
        // Throws with the resource name if the layout lacks hero_buttons, rather than building a
        // binding without it.
        val heroButtons = ViewFinder.findChildViewById<View>(R.id.hero_buttons, view) as HeroMoreButtonsLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.hero_buttons)
            )
        binding = HeroBinding(view as ConstraintLayout, heroButtons)
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet closes on recreation, because addListCallback would then be null and
        // add-to-list would do nothing.
        if (content == null || savedInstanceState != null) {
            dismiss()
            return
        }

        val clickThrough = content?.contentData?.clickThrough
        // If clickThrough is null, every copy keeps a null clickThrough.
        val watchContent =
            content?.copy(contentData = content?.contentData?.copy(clickThrough = clickThrough?.copy(navSection = NavSectionType.MAIN)))
        val liveContent =
            content?.copy(contentData = content?.contentData?.copy(clickThrough = clickThrough?.copy(navSection = NavSectionType.LIVE)))
        val trailerContent  =
            content?.copy(contentData = content?.contentData?.copy(clickThrough = clickThrough?.copy(navSection = NavSectionType.TRAILER)))
        val surpriseMeContent = content?.copy(contentData = content?.contentData?.copy(clickThrough = clickThrough?.copy(navSection = NavSectionType.SURPRISEME)))

        binding.moreButtons.bindTo(
            clickThrough?.buttons,
            watchHandler = { openContent(watchContent!!) },
            liveHandler = { openContent(liveContent!!) },
            resumeHandler = { openContent(content!!) },
            trailerHandler = { openContent(trailerContent!!) },
            addListHandler = {
                addListCallback?.invoke(content!!)
                dismiss()
            },
            surpriseMeHandler = { openContent(surpriseMeContent!!) }
        )
    }

    private fun openContent(asset: Content) {
        (navigation as ContentNavigator).openContent(asset)
        dismiss()
    }

    private val content: Content?
        get() = arguments?.getParcelable("arg_asset")
}
