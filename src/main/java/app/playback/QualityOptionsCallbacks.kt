/*
 * Implements four callback interfaces over one untyped target and casts the target to whatever
 * type each callback needs. The callbacks are a started check on a skip-marker view model, a
 * fan-out to navigation listeners, a display-quality choice from credentials and a task
 * continuation. Calling a callback whose target has a different type throws ClassCastException.
 */
package app.playback

import android.view.MenuItem
import androidx.lifecycle.e0_2
import auth.TokenServiceCredentials
import app.playback.vm.SkipMarkerViewModel
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import reactive.functions.Callback
import io.reactivex.functions.Predicate

class QualityOptionsCallbacks(val target: Any) : Callback<Any, Any>, Predicate<Any>,
    BottomNavigationView.OnNavigationItemSelectedListener, Continuation<Any, Any> {

    override fun test(o: Any): Boolean = (target as SkipMarkerViewModel).isStarted

    // The item counts as handled only when every listener handled it; all listeners are always invoked
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        (target as au.com.velsarex.widgets.docknavigationview.BottomNavigationView).onNavigationItemSelectedListeners
            .map { it.invoke(item) }
            .fold(true) { allHandled, handled -> allHandled && handled }

    /**
     * Example: uhdSupported true with "4k" metadata gives DISPLAY_UHD, true without it gives
     * DISPLAY_UPSELL, and null or false gives DISPLAY_HD whatever the metadata.
     */
    override fun apply(o: Any): Any {
        val repository = target as QualityOptionsRepository
        val metadata = e0_2.z(o as TokenServiceCredentials)
        val supportsQuality = metadata?.quality == "4k"
        // The == true comparison makes an unfetched null count as false.
        val uhdSupported = repository.uhdSupported == true

        return when {
            uhdSupported && supportsQuality -> DisplayQuality.DISPLAY_UHD
            uhdSupported && !supportsQuality -> DisplayQuality.DISPLAY_UPSELL
            else -> DisplayQuality.DISPLAY_HD
        }
    }

    /**
     * The task argument is ignored; the result comes from the target task, which must already be
     * complete.
     */
    override fun then(task: Task<Any>): Any = (target as Task<*>).result as Any // remote config's ensureInitialized continuation: the info task's result
}
