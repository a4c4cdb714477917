/*
 * A RecyclerView list adapter that shows each Content item as a season label. List differences are
 * computed on a cached background thread pool, with item comparison left to the supplied callback.
 * On bind, each row takes its activated state from the item's tag label and its text from the
 * editorial label. Clicking the text passes the item to a ContentClickListener built with this
 * adapter. Row views come from SeasonViewHolder, which finds its text view on first use.
 */
package app.home.carousel

import views.ViewFinder
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.databinding.SeasonTextBinding
import app.profile.ContentClickListener
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView
import au.com.velsarex.network.model.home.ClickThrough
import au.com.velsarex.network.model.home.Content
import java.util.concurrent.Executors
import listadapter.ModelViewHolder

class SeasonListAdapter(seasonClickedHandler: ((ClickThrough) -> Unit), diffCallback: DiffUtil.ItemCallback<Content>) : ListAdapter<Content, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(diffCallback)
        .setBackgroundThreadExecutor(Executors.newCachedThreadPool())
        .build()
) {
    val seasonClickedHandler: ((ClickThrough) -> Unit)

    init {
        this.seasonClickedHandler = seasonClickedHandler
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same holder type, whatever the viewType.
        return SeasonViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: Content = getItem(position)
        // The cast holds because onCreateViewHolder only ever creates a SeasonViewHolder.
        val viewHolder: SeasonViewHolder = holder as SeasonViewHolder
        val tagLabel = item.contentData?.display?.tagLabel
        // A missing content data, display or tag label leaves the row not activated.
        holder.itemView.isActivated = tagLabel?.isEnabled ?: false
        val seasonText: StmTextView = viewHolder.binding.seasonText
        val label: String? = item.contentData?.display?.editorialLabel
        // A missing editorial label sets empty text, which also clears any text left over from a
        // recycled row.
        seasonText.text = label ?: ""
        // A new listener is set on every bind, so a recycled row clicks through to its current
        // item.
        seasonText.setOnClickListener(ContentClickListener(1, item, this))
    }

    class SeasonViewHolder(parent: ViewGroup) : ModelViewHolder<Content>(parent, R.layout.item_season_item) {
        /**
         * Resolved on first access and then cached; throws a NullPointerException naming
         * season_text if that child is missing.
         */
        val binding: SeasonTextBinding by lazy {
            val view = this.itemView
            val seasonText: StmTextView? = ViewFinder.findChildViewById(R.id.season_text, view)
            if (seasonText == null) {
                val resourceName = view.resources.getResourceName(R.id.season_text)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            // The root view must be a FrameLayout.
            view as FrameLayout
            SeasonTextBinding(seasonText)
        }

        /**
         * Left empty because the adapter's onBindViewHolder does all the binding.
         */
        override fun onBind(model: Content) {}

        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }
    }
}
