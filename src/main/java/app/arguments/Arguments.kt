package app.arguments

import androidx.fragment.app.Fragment

/** The value this fragment's arguments hold under [key]; throws when the fragment has no arguments. */
@Suppress("DEPRECATION")
fun Fragment.requireArgument(key: String): Any? = requireArguments().get(key)
