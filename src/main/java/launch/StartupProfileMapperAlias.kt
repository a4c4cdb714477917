package launch

// The name the first commit imports, for the class that does the work.
typealias StartupProfileMapper = app.tasks.ReactiveStep
