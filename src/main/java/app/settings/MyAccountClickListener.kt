/*
 * Dispatches a click to one of four actions by delegateIndex. Index 0 opens the manage-account
 * link from a MyAccountFragment, and index 1 calls a no-argument function. Index 2 passes a
 * VideoTileViewHolder's model to its own click callback, and any other value reports a
 * MultiSelectorViewHolder's layout to its click handler.
 */
package app.settings

import android.view.View
import au.com.velsarex.ares.R
import app.devsettings.LinkOpener
import app.home.carousel.VideoTileViewHolder
import app.alvevio.MultiSelectorViewHolder

// Click listener that runs one of several actions on its target, chosen by delegateIndex.
class MyAccountClickListener(@JvmField val target: Any, @JvmField val delegateIndex: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(delegateIndex) {
            0 -> {
                target as MyAccountFragment
                LinkOpener.openLink(
                    target.requireContext(),
                    target.getString(R.string.manage_account_link)
                )
            }
            1 -> {
                (target as Function0<*>).invoke()
            }
            2 -> {
                target as VideoTileViewHolder
                // The model is read when the click happens, so the callback gets whatever item the
                // holder is bound to at that moment.
                target.onClickListener(target.model)
            }
            else -> {
                target as MultiSelectorViewHolder
                val clickListener  = target.clickEvent
                val currentItem = target.item
                val selector = currentItem?.layout
                // Skips the callback when there is no current item or the item has no layout, so a
                // holder without data ignores clicks.
                if (selector != null) {
                    clickListener.onLayoutClick(selector)
                }
            }
        }
    }
}
