package au.com.velsarex.utils.extensions

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

/**
 * A delegate that gives you a property tied to the view lifecycle of a fragment.
 *
 * Setting the value registers an observer on the fragment's view lifecycle, which clears the
 * value again in [androidx.lifecycle.Lifecycle.Event.ON_DESTROY] so it can be garbage collected.
 *
 * Reading the property while no value is set throws a NullPointerException.
 */
class ViewLifecycleAwareProperty(
    private val fragment: Fragment
) : ReadWriteProperty<Any?, Any?> {

    var value: Any? = null

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        this.value = value
        // Every set adds its own observer, so repeated sets stack observers. viewLifecycleOwner
        // throws when the fragment has no view, so set only between onCreateView and
        // onDestroyView.
        fragment.viewLifecycleOwner.lifecycle.addObserver(ViewLifecycleObserver(fragment, this))
    }

    /**
     * Also throws after the view is destroyed, because the observer has cleared the value.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value!!
}
