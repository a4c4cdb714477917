package analytics

// The name the first commit imports, for the class that does the work.
typealias AnalyticsManager = marketing.AnalyticsManager
