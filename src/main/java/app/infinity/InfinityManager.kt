package app.infinity

import android.content.Context

import request.InfinityState
import timer.InfinityTimer
import transform.ViewTransform

/**
 * Holds the context, view transform, timer, preferences and event listeners of an infinity session.
 */
class InfinityManager(
        val context: Context,
        var viewTransform: ViewTransform,
        infinityEventListener: InfinityEventListener
) {

    interface InfinityEventListener {

        fun onMessage(message: String)

        fun onEvent(type: String, payload: Map<String, String>)

    }

    val timer = InfinityTimer()

    /**
     * Null until set from outside.
     */
    var session: InfinityState? = null

    var preferences: InfinityPreferences? = null

    /**
     * Starts with the constructor's listener, so it is never empty at first.
     */
    var listeners = arrayListOf<InfinityEventListener>(infinityEventListener)

}
