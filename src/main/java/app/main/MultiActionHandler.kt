/*
 * Routes one callback object to different behaviour depending on mode, so a single class can serve
 * as a LiveData observer, an Rx mapping function, a navigation reselect listener, a datatransport
 * critical section, an ExoPlayer listener event and a Tasks continuation. The constructor pairs an
 * owner in data with a mode, and each interface method casts data to the type its mode expects, so
 * the pairing must match what the handler is registered for. onChanged handles modes 0 to 4 and
 * sends any other value to the multi-view tray. apply handles modes 0 and 1 and treats data as a
 * function for any other value. The remaining methods ignore mode.
 */
package app.main

import analytics.Resource
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.content.model2.NextVideoModel
import app.devsettings.LinkOpener
import app.di3.ErrorConsumer
import app.di3.LaunchState as SplashDestination
import app.di3.StartupViewModel
import app.listener.TaskHandler
import app.pip.PlayerFragment
import app.playback.PlaybackActionHandler
import app.multiview.MultiViewState
import app.playback2.PlaybackFragment
import app.tray2.MultiViewTrayFragment
import app.updates.UpdateState
import au.com.velsarex.ares.R
import au.com.velsarex.ares.main.MainActivity
import au.com.velsarex.network.model.Metadata
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home
import au.com.velsarex.widgets.docknavigationview.DockNavigationView
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.bumptech.glide.Glide
import dock.navigation.ProfileSettingsFragment
import dock.navigation.ProfileSettingsViewModel
import home.HomeCallback
import home.HomeFragment
import androidx.compose.runtime.MutableState
import io.reactivex.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.functions.Function

/**
 * Callback shared by several owners; [mode] selects what the callback
 * methods do with the owner passed as [data].
 */
class MultiActionHandler(
    @JvmField val data: Any?,
    @JvmField val mode: Int
) : Observer<Any?>,
    Function<Any?, Any?>,
    BottomNavigationView.OnNavigationItemReselectedListener,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<AnalyticsListener>,
    Continuation<Any?, Any?> {
    override fun onChanged(obj: Any?) {
        when (mode) {
            // Mode 0 is the Compose bridge created by LiveDataDisposableEffect, and each emitted
            // value is written into the state so recomposition picks it up.
            0 -> (data as MutableState<Any?>).value = obj
            1 -> {
                val fragment = data as ProfileSettingsFragment
                obj as ProfileSettingsViewModel.ProfileUiState
                val binding = fragment.binding
                // All four visibilities come from one state. Loading shows the spinner and the
                // layout, Success shows the layout and the name, and Error hides the layout and
                // shows only the error text.
                binding.profileLoading.isVisible =
                    obj is ProfileSettingsViewModel.ProfileUiState.Loading
                binding.profileLayout.isVisible =
                    obj !is ProfileSettingsViewModel.ProfileUiState.Error
                binding.profileNameTextView.isVisible =
                    obj is ProfileSettingsViewModel.ProfileUiState.Success
                binding.profileErrorTextview.isVisible =
                    obj is ProfileSettingsViewModel.ProfileUiState.Error
                if (obj is ProfileSettingsViewModel.ProfileUiState.Success) {
                    binding.profileNameTextView.text = obj.nickname
                    // The Glide request is bound to the fragment's lifecycle. The avatar drawable
                    // is shown while the image loads, and also when avatarUrl is null.
                    Glide.with(fragment)
                        .load(obj.avatarUrl)
                        .placeholder(R.drawable.ic_my_binge_avatar)
                        .fallback(R.drawable.ic_my_binge_avatar)
                        .into(binding.profileAvatarImageView)
                }
            }

            2 -> {
                val fragment = data as HomeFragment
                (obj as Resource.Data<List<Content>>)
                // An empty list does nothing, because getOrNull returns null.
                obj.data.getOrNull(0)?.let { // display the first item in the collection
                    fragment.navigator.handleClickThrough(it)
                }
            }

            3 -> {
                val activity = data as MainActivity
                obj as String
                // The emitted string fills the placeholder in the help-centre link resource before
                // the link is opened.
                LinkOpener.openLink(activity, activity.getString(R.string.rate_us_help_centre_link, obj))
            }

            4 -> {
                val fragment = data as PlayerFragment
                // A null fragment returns before the existing subscription is touched, so the
                // previous media-session subscription stays active.
                obj as PlaybackFragment? ?: return
                // Disposing first keeps at most one media-session subscription per PlayerFragment.
                // The work is subscribed on io and its results are delivered on the main thread.
                fragment.mediaSessionDisposable?.let { it.dispose() }
                fragment.mediaSessionDisposable = fragment.mediaSessionUpdates
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PlaybackActionHandler(1, obj, fragment), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            }

            else -> {
                // The tray applies each multi-view state to its player UI state.
                with(data as MultiViewTrayFragment) {
                    (obj as MultiViewState).applyToTray(viewModel.getPlayerUiState())
                }
            }
        }
    }

    override fun apply(obj: Any): Any? = when (mode) {
        0 -> {
            data as StartupViewModel
            obj as Pair<Metadata, UpdateState>
            data.metadataManager.applyMetadata(obj.first, true)
            // Metadata is applied in every case. A Required update then short-circuits to
            // ForceUpdate, which carries its start token.
            when (val states = obj.second) {
                is UpdateState.Required -> {
                    Single.just(SplashDestination.ForceUpdate(states.startUpdateToken))
                }

                else -> {
                    // With valid credentials, the refresh token is fetched and passed through two
                    // further asynchronous steps. Errors go to ErrorConsumer and still propagate.
                    // Without valid credentials, the result is Empty.
                    if (data.authProvider.hasValidCredentials()) {
                        data.authProvider.getRefreshToken2()
                            .doOnError(ErrorConsumer(data, 0))
                            .flatMap { TaskHandler(data, 2).apply(it) as Single<Any> }
                            .flatMap { HomeCallback(data, 2).apply(it) as Single<Any> }
                    } else {
                        Single.just(SplashDestination.Empty)
                    }
                }
            }
        }

        1 -> {
            data as Content
            obj as NextVideoModel
            // Pairs the content with its countdown, using 10 when the model has none. For example,
            // countdown 5 gives (content, 5) and a null countdown gives (content, 10).
            Pair(data, obj.countdown ?: 10)
        }

        else -> {
            // Any other mode treats data as a mapping from Home to a list and applies it to the
            // emitted Home.
            data as Function1<Home, List<*>>
            obj as Home
            data.invoke(obj)
        }
    }

    /**
     * Runs inside the guard's critical section and returns whatever the store loads.
     */
    override fun execute(): Any? = (data as ClientHealthMetricsStore).loadClientMetrics()

    // Remote config's activate continuation (continueWith(this::processActivatePutTask)): the
    // method is private in the library, so it is reached by reflection.
    override fun then(task: Task<Any?>): Any? =
        FirebaseRemoteConfig::class.java.getDeclaredMethod("processActivatePutTask", Task::class.java)
            .apply { isAccessible = true }
            .invoke(data as FirebaseRemoteConfig, task)

    // One of the analytics collector's EventTime-only events (which one the shrinker merged here
    // can't be told): the player's release, as in app/pip's merged handlers.
    override fun invoke(listener: AnalyticsListener) =
        listener.onPlayerReleased(data as AnalyticsListener.EventTime)

    override fun onNavigationItemReselected(item: MenuItem) {
        val view = data as DockNavigationView
        // Reselection is forwarded to every listener registered on the dock view, in list order.
        // An empty list makes this a no-op.
        for (listener in view.onNavigationItemReselectedListeners) {
            listener(item)
        }
    }
}
