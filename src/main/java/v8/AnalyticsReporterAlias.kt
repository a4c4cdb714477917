package v8

// The name the first commit imports, for the class that does the work.
typealias AnalyticsReporter = app.reporting.AnalyticsReporter
