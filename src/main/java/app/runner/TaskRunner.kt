/*
 * Runs one deferred action on target, picked by type: 0 runs a carousel callback, 1 restores a
 * search fragment's query, 2 shows then hides a player control view, 3 refreshes a multi-selector
 * adapter, and any other value schedules a work initializer's contexts. Each branch casts target
 * to the type it expects, so a mismatched pair throws ClassCastException when run.
 */
package app.runner

import android.view.View
import app.alvevio.MultiSelectorAdapter
import app.ui.util.isTablet
import au.com.velsarex.ares.App
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import search.ui.SearchFragment

/**
 * Runs one of several deferred actions on [target], chosen by [type].
 */
class TaskRunner(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (target as CarouselScrollListener2.Callback).execute()
            }
            1 -> {
                (target as SearchFragment).run {
                    val queryToSearch = viewModel.searchQuery
                    when {
                        // A non-empty deeplink query wins. Otherwise, only on tablets, a saved
                        // query is put back into the bar silently and searched again; on phones
                        // with no deeplink nothing happens.
                        deeplinkQuery.isNotEmpty() -> binding.searchBar.setSearchQuery(deeplinkQuery)
                        App.app.isTablet && queryToSearch.isNotEmpty() -> {
                            binding.searchBar.setSearchQuerySilently(queryToSearch)
                            viewModel.search(queryToSearch)
                        }
                    }
                }
            }
            2 -> {
                (target as StyledPlayerControlView).run {
                    visibility = View.VISIBLE
                    hide()
                }
            }
            3 -> {
                (target as MultiSelectorAdapter).notifyDataSetChanged()
            }
            else -> {
                (target as WorkInitializer).ensureContextsScheduled()
            }
        }
    }
}
