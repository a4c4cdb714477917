package menu

// The name the first commit imports, for the class that does the work.
typealias MenuUiModel = app.tray.RelatedMenuModel
