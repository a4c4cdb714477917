/*
 * Bundles callbacks for a critical section, Task completion and continuation, a Callback and an
 * Observer into one object: payload holds the object each one acts on, and type picks the branch
 * in apply and onChanged. Each method casts payload to what it needs, so the handler only works
 * through the interface it was built for. Two methods reach private library handlers by
 * reflection, passing payload as the receiver. The splash branch of onChanged turns a Resource
 * state into visible UI: a launch state, a hidden or shown error layout, or a toast.
 */
package app.listener

import analytics.Resource
import analytics.isNetworkConnected
import android.view.Display
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.main.MainActivity
import au.com.velsarex.network.model.home.CarouselCategory
import auth.TokenServiceCredentials
import app.home.carousel.CarouselCategoryViewModel
import app.home.carousel.StandardTileCarouselHolder
import com.braze.Braze
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import app.di3.LaunchState
import app.di3.StartupViewModel
import errors.AuthException
import functions.Callback
import app.home.ContentDetailsFragment
import logging.Logger
import app.playback2.PlaybackFragment
import splash.RetryLambda
import splash.SplashFragment
import java.io.IOException

/**
 * Implements several single-method callbacks in one class; [type] selects what
 * [apply] and [onChanged] do.
 */
class TaskHandler constructor(
    @JvmField val payload: Any?,
    @JvmField val type: Int
) : SynchronizationGuard.CriticalSection<Any?>, OnCompleteListener<Any>, Callback<Any, Any>,
    Continuation<Any, Any>, Observer<Any?> {


    override fun apply(result: Any): Any {
        return when (type) {
            // Type 1 takes the loaded carousel, updates the view model's title and yields the
            // carousel's contents.
            1 -> {
                val tempTitle = payload as CarouselCategoryViewModel
                val carousel = result as CarouselCategory
                val contentsList = carousel.contents

                carousel.apply {
                    // Fires only for a non-null empty list; null contents do not trigger the click
                    // callback.
                    if (contents?.isEmpty() == true) tempTitle.onItemClicked?.invoke(tempTitle)
                    // A null or empty carousel title falls back to the category's own title, so a
                    // carousel titled "" shows the category title.
                    tempTitle.categoryTitle = if (!title.isNullOrEmpty()) title else tempTitle.category.title
                }

                // Null contents become an empty list, so the caller always gets a list.
                contentsList ?: emptyList<Any>()
            }
            else -> {
                // Any type other than 1, including 0, takes this credentials branch.
                val viewModel = payload as StartupViewModel
                val defaultAddress = result as TokenServiceCredentials
                // The quality options are loaded (and kept by their repository), then the chain
                // goes on with the credentials.
                viewModel.qualityOptionsRepository.getQualityOptions().map { defaultAddress }
            }
        }
    }

    override fun onChanged(state: Any?) {
        when (type) {
            // Only a successful load records the screen view; errors and loading leave the screen
            // untracked.
            0 -> {
                val detailsFragment = payload as ContentDetailsFragment
                when (state) {
                    is Resource.Success<*> -> detailsFragment.trackScreen()
                    is Resource.Error -> {}
                    Resource.Loading -> {}
                }
            }
            1 -> {
                val splashFragment = payload as SplashFragment
                when (state) {
                    is Resource.Success<*> -> splashFragment.handleState(state.data as LaunchState)
                    // A new load hides any error layout left from an earlier failure.
                    Resource.Loading -> splashFragment.binding.layoutSplashError.visibility = View.GONE
                    is Resource.Error -> {
                        val error: Throwable = state.error
                        // Checks the error and its direct cause only; an auth error wrapped two
                        // levels deep takes the generic path.
                        if (error is AuthException || error.cause is AuthException) {
                            splashFragment.handleState(LaunchState.Empty)
                            Toast.makeText(
                                splashFragment.requireContext(),
                                splashFragment.getString(R.string.error_auth_token),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        } else {
                            Logger.error(error, "Error while fetching data")
                            val context = splashFragment.requireContext()
                            // The message is picked in three cases: an IOException while connected
                            // gives the invalid-response text, an IOException while offline gives
                            // the no-network text, and any other error gives the unknown-error
                            // text.
                            val message = context.getString(
                                if (error is IOException) {
                                    if (App.app.isNetworkConnected()) R.string.error_invalid_response
                                    else R.string.error_no_network_generic
                                } else R.string.error_unknown_generic
                            )
                            val title = splashFragment.getString(R.string.search_page_down_title_text)
                            val retry = splashFragment.getString(R.string.retry)
                            // The retry button gets a RetryLambda built around this fragment.
                            val callback = RetryLambda(splashFragment)
                            splashFragment.binding.layoutSplashError.apply {
                                visibility = View.VISIBLE
                                titleText = title
                                errorMessage = message
                                errorButtonText = retry
                                setErrorButtonAction(callback)
                            }
                        }
                    }
                }
            }
            2 -> {
                val holder = payload as StandardTileCarouselHolder
                // The saved position is restored only while the user is not scrolling, so an
                // ongoing scroll is not overridden.
                if (!holder.isScrolling) {
                    holder.restoreScrollPosition()
                }
            }
            else -> {
                val playbackFragment = payload as PlaybackFragment
                // For the last branch the observed value is a Boolean, and false leaves the player
                // alone.
                val shouldStopPlayback = state as Boolean
                if (shouldStopPlayback) {
                    playbackFragment.releasePlayer()
                }
            }
        }
    }

    /**
     * Runs the event store clean-up as the critical section and returns its result to the guard.
     */
    override fun execute(): Any? {
        return (payload as EventStore).cleanUp()
    }

    // The release helper's display listener is private to the library: its own handler is reached
    // by reflection.
    fun onDefaultDisplayChanged(defaultDisplay: Display?) {
        // Looks the handler up by name and Display parameter; a missing method throws
        // NoSuchMethodException, and isAccessible lifts the private-access check.
        VideoFrameReleaseHelper::class.java.getDeclaredMethod("updateDefaultDisplayRefreshRateParams", Display::class.java)
            .apply { isAccessible = true }.invoke(payload as VideoFrameReleaseHelper, defaultDisplay)
    }

    override fun onComplete(task: Task<Any>) {
        (payload as MainActivity).run {
            // A failed task is only logged, including its exception, and no token is stored.
            if (!task.isSuccessful) {
                Logger.warn(" firebase getInstanceId failed ${task.exception}")
            } else {
                (task.result as String?)?.also {
                    analyticsManager.setPushToken(it)
                    Braze.getInstance(this)
                            .registeredPushToken = it
                }
            }
        }
    }

    /**
     * Returns the coordinator handler's result, and Method.invoke wraps any exception it throws in
     * InvocationTargetException.
     */
    override fun then(task: Task<Any>): Any? {
        // The coordinator's private send-complete handler, reached by reflection.
        return SessionReportingCoordinator::class.java.getDeclaredMethod("onReportSendComplete", Task::class.java)
            .apply { isAccessible = true }.invoke(payload as SessionReportingCoordinator, task)
    }
}
