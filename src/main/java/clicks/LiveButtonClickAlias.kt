package clicks

// The name the first commit imports, for the class that does the work.
internal typealias LiveButtonClick = app.rating.ObjectClickListener
