package s9

// The name the first commit imports, for the class that does the work.
typealias ResultState<T0> = app.snapshot.ValueSnapshot<T0>
