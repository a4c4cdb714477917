package common

// The name the first commit imports, for the class that does the work.
typealias ViewModelFactory<T0> = analytics.ViewModelProviderFactory<T0>
