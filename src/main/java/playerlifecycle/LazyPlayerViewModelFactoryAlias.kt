package playerlifecycle

// The name the first commit imports, for the class that does the work.
typealias LazyPlayerViewModelFactory<T0> = analytics.ViewModelProviderFactory<T0>
