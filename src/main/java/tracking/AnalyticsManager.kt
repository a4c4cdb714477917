package tracking

/** The component's name for the app's analytics manager: the marketing SDK's one. */
typealias AnalyticsManager = marketing.AnalyticsManager
