package app.auth

// The name the first commit imports, for the class that does the work.
typealias Credentials = auth.TokenServiceCredentials
