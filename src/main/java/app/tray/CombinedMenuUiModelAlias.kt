package app.tray

// The name the first commit imports, for the class that does the work.
typealias CombinedMenuUiModel = app.tray.CombinedMenuUIModel
