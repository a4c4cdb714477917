package app.credentials

// The name the first commit imports, for the class that does the work.
typealias CredentialsModel = auth.TokenServiceCredentials
