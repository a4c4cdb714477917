/*
 * Sealed base for observers pairing an Event filter, shouldNotify, with handler notify.
 */
package app.events.util

import com.adobe.marketing.mobile.Event

sealed class EventObserver {
    abstract fun shouldNotify(event: Event): Boolean
    abstract fun notify(event: Event)
}
