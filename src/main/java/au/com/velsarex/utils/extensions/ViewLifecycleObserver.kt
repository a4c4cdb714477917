/*
 * Clears the value held by a ViewLifecycleAwareProperty when the fragment's view is destroyed. It
 * unregisters itself from that view lifecycle first, so it fires only once.
 */
package au.com.velsarex.utils.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

internal class ViewLifecycleObserver(
    private val fragment: Fragment,
    private val property: ViewLifecycleAwareProperty
) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        property.value = null
    }
}
