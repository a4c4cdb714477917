package events

/** A value sent through a LiveData as one event; [content] is the value. */
open class Event<out T>(val content: T)
