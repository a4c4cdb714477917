package app.profile

// The name the first commit imports, for the class that does the work.
typealias DeleteProgressConsumer = app.profile.ProfileConsumer2
