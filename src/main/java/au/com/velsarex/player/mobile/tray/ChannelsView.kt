/*
 * Gives a tray panel whose views come from a binding built by TrayViewFactory, and exposes the
 * channel list, its back button and the list's adapter to callers.
 */
package au.com.velsarex.player.mobile.tray

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import databinding.ChannelsBinding
import app.tray.RelatedItemAdapter
import app.tray2.TrayViewFactory
import au.com.velsarex.widgets.core.StmRecyclerView

class ChannelsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, DEFAULT_STYLE) {

	companion object {

		const val DEFAULT_STYLE = 0
	}

	val binding: ChannelsBinding by lazy(TrayViewFactory(context, this))

	/**
	 * Reading binding in this initializer makes the lazy inflation run while the view is being
	 * constructed.
	 */
	val recyclerView: StmRecyclerView = binding.trayChannelsRecyclerView

	val backButton: ImageView = binding.trayBackButton

	/**
	 * Yields null when no adapter is set or it is not a RelatedItemAdapter.
	 */
	val adapter
		get() = recyclerView.adapter as? RelatedItemAdapter
}
