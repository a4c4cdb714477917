/*
 * Builds holders for related menu items. Channel summaries get a channel layout with an image and
 * an indicator; other summaries get a text layout with an arrow, a divider, an indicator and text.
 * The interface's default methods delegate to DefaultFactory, so an implementer can override
 * either step. getViewType and createViewHolder must agree on view type values, since the adapter
 * passes one to the other. When a required child view is absent, creation throws with that view's
 * resource name.
 */
package app.tray

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.content.model2.ContentSummary
import app.content.model2.RelatedChannelModel
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView
import databinding.ItemChannelMenuBinding
import databinding.ItemMenuBinding
import util.DeviceTypeUtil
import views.ViewFinder

interface VideoCategoryViewHolderFactory {
    fun getViewType(uiModel: VideoCategoryUiModel): Int = DefaultFactory.getViewType(this, uiModel)

    fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        onClickEvent: (ContentSummary) -> Unit,
    ): TrayViewHolder = DefaultFactory.createViewHolder(this, parent, viewType, onClickEvent)

    object DefaultFactory {
        fun getViewType(self: VideoCategoryViewHolderFactory, uiModel: VideoCategoryUiModel): Int {
            // RelatedChannelModel summaries take DeviceTypeUtil.ordinalOf(2) and every other
            // summary takes ordinalOf(1). createViewHolder checks only for the first value.
            return if (uiModel.videoCategoryModel is RelatedChannelModel) {
                DeviceTypeUtil.ordinalOf(2)
            } else {
                DeviceTypeUtil.ordinalOf(1)
            }
        }

        // Inflates the menu item layout and binds its child views, failing on the first missing one.
        fun createViewHolder(
            self: VideoCategoryViewHolderFactory,
            parent: ViewGroup,
            viewType: Int,
            onClickEvent: (ContentSummary) -> Unit,
        ): TrayViewHolder {
            val channelViewType = DeviceTypeUtil.ordinalOf(2)
            // missingId tracks which view to name in the error. It starts at the indicator, which
            // is the view left unset when either branch fails there.
            var missingId = R.id.item_menu_indicator
            if (viewType == channelViewType) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_channel_menu, parent, false)
                val image = ViewFinder.findChild(R.id.item_menu_image, view) as ImageView?
                if (image != null) {
                    val indicator = ViewFinder.findChild<View>(R.id.item_menu_indicator, view)
                    if (indicator != null) {
                        val binding = ItemChannelMenuBinding(view as ConstraintLayout, image, indicator)
                        return ChannelItemViewHolder(binding, onClickEvent)
                    }
                } else {
                    missingId = R.id.item_menu_image
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu, parent, false)
            // In this layout, missingId is set per failure. A missing arrow names the arrow, and
            // an arrow without a divider names the divider. A missing indicator keeps the starting
            // indicator id, and a missing text view names the text.
            var arrowOrDividerId = R.id.item_menu_arrow
            val arrow = ViewFinder.findChild(R.id.item_menu_arrow, view) as ImageView?
            if (arrow != null) {
                arrowOrDividerId = R.id.item_menu_divider
                val divider = ViewFinder.findChild<View>(R.id.item_menu_divider, view)
                if (divider != null) {
                    val indicator = ViewFinder.findChild<View>(R.id.item_menu_indicator, view)
                    if (indicator != null) {
                        missingId = R.id.item_menu_text
                        val text = ViewFinder.findChild(R.id.item_menu_text, view) as StmTextView?
                        if (text != null) {
                            val binding = ItemMenuBinding(view as ConstraintLayout, arrow, divider, indicator, text)
                            return TextItemViewHolder(binding, onClickEvent)
                        }
                    }
                } else {
                    missingId = arrowOrDividerId
                }
            } else {
                missingId = arrowOrDividerId
            }
            // getResourceName returns the full package:type/entry form, for example one ending in
            // id/item_menu_text when the text view is absent.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
