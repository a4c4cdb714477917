package scheduling

// The name the first commit imports, for the class that does the work.
typealias SchedulerProvider = utils.PlayerEngine
