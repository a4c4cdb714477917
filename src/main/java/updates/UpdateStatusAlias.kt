package updates

// The name the first commit imports, for the class that does the work.
typealias UpdateStatus = app.updates.UpdateState
