package app.plugins

// The name the first commit imports, for the class that does the work.
typealias PluginFlags = app.reporting.AnalyticsReporter
