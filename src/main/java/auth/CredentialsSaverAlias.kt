package auth

// The name the first commit imports, for the class that does the work.
typealias CredentialsSaver = app.profile.ProfileAction
