package hudviewmodel

import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.home.Content
import io.reactivex.functions.BiFunction

/** Zips two loads into one value, chosen by kind: 0 the HUD's asset with the current profile. */
class HudZipper(private val kind: Int) : BiFunction<Any, Any, Any> {
    override fun apply(first: Any, second: Any): Any = when (kind) {
        0 -> Pair(first as Content, second as Profile)
        else -> throw IllegalArgumentException("HudZipper kind $kind")
    }
}
