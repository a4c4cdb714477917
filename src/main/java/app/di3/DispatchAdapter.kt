/*
 * Bundles several unrelated callbacks behind one class, and each one casts target to the type it
 * needs. Kind chooses among the single-argument apply branches, while the two-argument apply, the
 * reselection listener and the track-selection factory ignore kind. Any kind other than 0 or 1
 * falls through to the Home mapper branch.
 */
package app.di3

import android.view.MenuItem
import androidx.compose.ui.platform.s2_2
import androidx.lifecycle.e0_2
import au.com.velsarex.network.model.PlaybackCapabilities
import au.com.velsarex.network.model.home.Home
import au.com.velsarex.widgets.docknavigationview.BottomNavigationView as DockNavigationView
import auth.TokenServiceCredentials
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.URLEncoder
import mapping.FunctionAdapter
import reactive.functions.BiCallback
import reactive.functions.Callback
import app.playback.DisplayQuality
import repository.QualityOptionsRepository
import search.SearchViewModel

/** Shared callback implementation; [kind] selects which behaviour [apply] runs for [target]. */
class DispatchAdapter(@JvmField val target: Any, @JvmField val kind: Int) :
    androidx.arch.core.util.Function<Any, Any?>,
    Callback<Any?, Any?>,
    BiCallback<Any?, Any?, Any?>,
    BottomNavigationView.OnNavigationItemReselectedListener,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory {

    override fun apply(input: Any): Any? {
        return when (kind) {
            0 -> {
                val viewModel = target as StartupViewModel
                s2_2.f(true, MetadataFetcher(viewModel), 2)
            }
            1 -> {
                val viewModel = target as SearchViewModel
                val query = input as String
                val repository = viewModel.searchRepository
                // The query is URL-encoded as UTF-8, so "a b" becomes "a+b", and sent as the q
                // parameter. The URL is built only after ensureMetadataLoaded, so searchUrl is
                // read after the metadata load has been requested.
                val encodedQuery = URLEncoder.encode(query, "utf-8")
                val endpoints = repository.metadataManager
                endpoints.ensureMetadataLoaded()
                val url = "${endpoints.searchUrl}?q=$encodedQuery"
                val contentPage = repository.service.getContentPageData(url)
                @Suppress("UNCHECKED_CAST")
                val searchMapper = FunctionAdapter(2, repository.supportedCategoriesMapper as (Any?) -> Any?)
                // The content page result is mapped through the repository's supported-categories
                // mapper, wrapped in FunctionAdapter kind 2.
                contentPage.map(searchMapper)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val mapper = target as (Home) -> List<*>
                mapper(input as Home)
            }
        }
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        val navigationView = target as DockNavigationView
        // Every registered reselection listener on the dock view receives the same item, in list
        // order.
        for (listener in navigationView.onNavigationItemReselectedListeners) {
            listener.invoke(item)
        }
    }

    override fun apply(first: Any, second: Any): Any {
        val repository = target as QualityOptionsRepository
        val credentials = first as TokenServiceCredentials
        val capabilities = second as PlaybackCapabilities
        val user = e0_2.z(credentials)
        // Only a quality of exactly "4k" counts as UHD; a null user or any other value does not.
        val isUserUhd = user?.quality == "4k"

        val isDeviceUhdPlayable = repository.isUhdPlayable(capabilities.isUHDSupported == true)
        // Examples: a UHD-capable device and a "4k" user give DISPLAY_UHD. A UHD-capable device
        // without "4k" gives DISPLAY_UPSELL. A device that cannot play UHD gives DISPLAY_HD,
        // whatever the user's quality.
        return if (isDeviceUhdPlayable && isUserUhd) DisplayQuality.DISPLAY_UHD
        else if (isDeviceUhdPlayable && !isUserUhd) DisplayQuality.DISPLAY_UPSELL
        else DisplayQuality.DISPLAY_HD
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        // A random selection over the definition's tracks, drawing from the factory's own Random.
        val random = RandomTrackSelection.Factory::class.java.getDeclaredField("random")
            .apply { isAccessible = true }.get(target as RandomTrackSelection.Factory) as java.util.Random
        return RandomTrackSelection(definition.group, definition.tracks, definition.type, random)
    }
}
