package callbacks

// The name the first commit imports, for the class that does the work.
typealias Zipper = app.profile.CompositeFactory
