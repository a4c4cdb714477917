package ads

// The name the first commit imports, for the class that does the work.
typealias AdFullscreenClick = app.auth3.ClickHandler
