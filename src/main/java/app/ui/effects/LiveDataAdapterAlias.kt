package app.ui.effects

// The name the first commit imports, for the class that does the work.
typealias LiveDataAdapter<T0> = livedata.LoadingStateSetter<T0>
