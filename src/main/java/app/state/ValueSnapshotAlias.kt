package app.state

// The name the first commit imports, for the class that does the work.
typealias ValueSnapshot<T0> = app.snapshot.ValueSnapshot<T0>
