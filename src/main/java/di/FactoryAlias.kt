package di

// The name the first commit imports, for the class that does the work.
typealias Factory<T0> = factories.Factory<T0>
