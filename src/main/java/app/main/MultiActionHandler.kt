package app.main

import analytics.Resource
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.content.model2.NextVideoModel
import app.devsettings.LinkOpener
import app.di3.ErrorConsumer
import app.di3.SplashDestination
import app.di3.StartupViewModel
import app.listener.TaskHandler
import app.model.OptionItem
import app.options.OptionsFragment
import app.pip.PlayerFragment
import app.playback.PlaybackActionHandler
import app.playback2.PlaybackFragment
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
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import d6.ImageRequestManager
import dock.navigation.ProfileSettingsFragment
import dock.navigation.ProfileSettingsViewModel
import home.HomeCallback
import home.HomeFragment
import j0.b1_2
import ue.l_2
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
    /**
     * The mode fixes the owner type expected in data. A mode paired with the wrong owner fails
     * with ClassCastException.
     */
    override fun onChanged(obj: Any?) {
        when (mode) {
            0 -> (data as b1_2<Any?>).value = obj
            1 -> {
                val fragment = data as ProfileSettingsFragment
                obj as ProfileSettingsViewModel.ProfileUiState
                val binding = fragment.binding
                // Loading shows the spinner over the layout. Error hides the layout and shows only
                // the error text. Success shows the name.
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
                    (com.bumptech.glide.c_2.c(fragment.context).g(fragment) as ImageRequestManager)
                        .p(obj.avatarUrl)
                        .p(R.drawable.ic_my_binge_avatar)
                        .g(R.drawable.ic_my_binge_avatar)
                        .F(binding.profileAvatarImageView)
                }
            }

            2 -> {
                val fragment = data as HomeFragment
                obj as Resource<List<Content>>
                // A null or empty list does nothing.
                obj.data?.getOrNull(0)?.let { // display the first item in the collection
                    fragment.navigator.handleClickThrough(it)
                }
            }

            3 -> {
                val activity = data as MainActivity
                obj as String
                LinkOpener.openLink(activity, activity.getString(R.string.rate_us_help_centre_link, obj))
            }

            4 -> {
                val fragment = data as PlayerFragment
                obj as PlaybackFragment
                fragment.mediaSessionDisposable?.let { ze.b_2.b(it) }
                fragment.mediaSessionDisposable = fragment.mediaSessionUpdates
                    .o(rf.a_2.b)
                    .l(ve.a_2.a())
                    .m(PlaybackActionHandler(1, obj, fragment), af.a_2.e, af.a_2.c)
            }

            else -> {
                val fragment = data as OptionsFragment
                obj as OptionItem
                fragment.showOption(obj, fragment.optionsViewModel().selectedOption())
            }
        }
    }

    /**
     * This uses a separate mode mapping from b(): here 0 is startup, 1 is next-video, and any
     * other value is a Home mapper.
     */
    override fun apply(obj: Any?): Any? = when (mode) {
        0 -> {
            data as StartupViewModel
            obj as Pair<Metadata, UpdateState>
            data.metadataManager.applyMetadata(obj.first, true)
            // A required update goes to ForceUpdate before the login state is checked.
            when (val states = obj.second) {
                is UpdateState.Required -> {
                    l_2.d(SplashDestination.ForceUpdate(states.startUpdateToken))
                }

                else -> {
                    // Logged-in users go through a forced token refresh, then the chained
                    // handlers. Everyone else goes to Landing.
                    if (data.authProvider.isLoggedIn()) {
                        hf.e_2(
                            hf.e_2(
                                hf.b_2(data.authProvider.forceRefresh(), ErrorConsumer(data, 0)),
                                TaskHandler(data, 2)
                            ),
                            HomeCallback(data, 2)
                        )
                    } else {
                        l_2.d(SplashDestination.Landing)
                    }
                }
            }
        }

        1 -> {
            data as Content
            obj as NextVideoModel
            // A missing countdown becomes 10. For example, a null countdown yields (data, 10).
            Pair(data, obj.countdown ?: 10)
        }

        else -> {
            // Here data is the mapper itself, and the mapped list is returned unchanged.
            data as Function1<Home, List<*>>
            obj as Home
            data.invoke(obj)
        }
    }

    /**
     * This and the methods below ignore mode and rely only on data having the expected type.
     */
    override fun execute(): Any? = (data as ClientHealthMetricsStore).loadClientMetrics()

    override fun then(task: Task<Any?>): Any? =
        FirebaseRemoteConfig.i(data as FirebaseRemoteConfig, task)

    override fun invoke(listener: AnalyticsListener) =
        DefaultAnalyticsCollector.r(data as AnalyticsListener.EventTime, listener)

    /**
     * Every registered reselect listener is called in list order with the same item.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        val view = data as DockNavigationView
        for (listener in view.reselectListeners) {
            listener(item)
        }
    }
}
