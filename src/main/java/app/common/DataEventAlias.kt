package app.common

// The name the first commit imports, for the class that does the work.
typealias DataEvent<T0> = events.Event<T0>
