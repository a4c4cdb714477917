package playerfactories

// The name the first commit imports, for the class that does the work.
typealias PlayerStateFactory = bralevo.PlayerLifecycleProvider
