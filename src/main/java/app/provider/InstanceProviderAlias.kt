package app.provider

// The name the first commit imports, for the class that does the work.
typealias InstanceProvider<T0> = providers.InstanceProvider<T0>
