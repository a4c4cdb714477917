package v7

// The name the first commit imports, for the class that does the work.
typealias PlayerAnalytics = app.session.AuthManager
