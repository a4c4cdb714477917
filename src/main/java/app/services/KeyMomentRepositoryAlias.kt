package app.services

// The name the first commit imports, for the class that does the work.
typealias KeyMomentRepository = app.analytics.PlaybackActions
