package controls

// The name the first commit imports, for the class that does the work.
typealias NextKeyMomentClick = app.settings.AlveVioClickListener
