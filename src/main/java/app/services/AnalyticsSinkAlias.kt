package app.services

// The name the first commit imports, for the class that does the work.
typealias AnalyticsSink = app.analytics.AnalyticsSink
