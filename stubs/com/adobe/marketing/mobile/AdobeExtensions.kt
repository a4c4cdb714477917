// Stand-in for the extension side of Adobe's mobile SDK (com.adobe.marketing.mobile.Event,
// Extension, ExtensionEventListener), which is not served: the event listeners in the app hand
// events to the extensions, which record what they were handed.
package com.adobe.marketing.mobile

class Event(val name: String, val type: String, val source: String, val eventData: Map<String, Any?>? = null)

fun interface ExtensionEventListener {
    @Throws(Exception::class)
    fun hear(event: Event)
}

abstract class Extension {
    /** The events handed to this extension, each with the handler that took it. */
    val handled = mutableListOf<Pair<String, Event>>()

    protected fun record(handler: String, event: Event) {
        handled += handler to event
    }
}
