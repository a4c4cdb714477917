package au.com.velsarex.utils.extensions

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

/** A property of this fragment that is cleared when its view is destroyed ([ViewLifecycleAwareProperty]). */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Fragment.viewLifecycleAwareProperty(): ReadWriteProperty<Any?, T> =
    ViewLifecycleAwareProperty(this) as ReadWriteProperty<Any?, T>
