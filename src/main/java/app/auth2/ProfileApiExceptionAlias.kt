package app.auth2

// The name the first commit imports, for the class that does the work.
typealias ProfileApiException = app.auth2.ProfileAPIException
