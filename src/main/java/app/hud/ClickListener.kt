/*
 * Forwards a view click to a callback picked by type, casting the stored listener and parameter to
 * whatever that type expects.
 */
package app.hud

import android.view.View
import app.content.model2.NextVideoModel
import app.home.carousel.GenreItemRecyclerViewAdapter as GenreItemAdapter

class ClickListener(private val type: Int, private val clickListener: Any, private val clickParameter: Any) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (type) {
            TYPE_VALUE -> {
                (clickListener as Function1<Any?, Unit>).invoke((clickParameter as NextVideoModel).nextContent)
            }
            else -> {
                // Any type other than TYPE_VALUE lands here, and a parameter of the wrong class
                // throws ClassCastException on click, not at construction.
                val holder = clickParameter as GenreItemAdapter.GenreItemViewHolder
                ((clickListener as GenreItemAdapter).genreItemClickedHandler as Function1<Any?, Unit>).invoke(holder.model)
            }
        }
    }

    companion object {
        const val TYPE_VALUE = 0
    }
}
