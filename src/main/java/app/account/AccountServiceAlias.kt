package app.account

// The name the first commit imports, for the class that does the work.
typealias AccountService = cast.models.CastSessionController
