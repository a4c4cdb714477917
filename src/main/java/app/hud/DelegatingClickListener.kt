/*
 * Routes a view click to one of three actions chosen by kind. Kind 0 toggles a synopsis fragment's
 * watchlist state at once and restores it if the repository call fails. Kind 1 passes a synopsis
 * video holder's model to a callback. Any other kind forwards the click to an announcement card
 * view. first and second are cast on every click, so their types must match kind.
 */
package app.hud

import android.view.View
import au.com.velsarex.network.model.home.Content
import app.home.carousel.SynopsisVideoViewHolder
import com.appboy.models.cards.TextAnnouncementCard
import com.appboy.ui.widget.TextAnnouncementCardView
import observers.EmptyCompletableObserver

// Click listener whose action is chosen by [kind].
class DelegatingClickListener(val kind: Int, val first: Any, val second: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val content = first as Content
                val fragment = second as HudSynopsisFragment
                val links = content.links
                val url = links?.watchlist
                val myListUrl = url ?: ""
                // The flag and button flip before the request is sent, and inMyList records the
                // new value so the error path can restore the value from before the click.
                fragment.isInWatchlist = !fragment.isInWatchlist
                fragment.updateAddButton(fragment.isInWatchlist)
                val myListViewModel = fragment.hudViewModel
                val inMyList = fragment.isInWatchlist
                val completable = myListViewModel.hudRepository.fetchCategoriesForUrl(myListUrl, inMyList)
                    .doOnError {
                        // view.post runs the revert on the UI thread, whatever thread the error
                        // arrives on.
                        view.post {
                            fragment.isInWatchlist = !inMyList
                            fragment.updateAddButton(!inMyList)
                        }
                    }
                    .onErrorComplete()
                val observer = EmptyCompletableObserver()
                completable.subscribe(observer)
                // Adding the observer to the view model's disposables lets that container dispose
                // the request.
                myListViewModel.disposables.add(observer)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val onVideoTapped = first as (Any?) -> Unit
                val viewHolder = second as SynopsisVideoViewHolder
                onVideoTapped.invoke(viewHolder.model)
            }

            else -> (first as TextAnnouncementCardView).performClick()
        }
    }
}
