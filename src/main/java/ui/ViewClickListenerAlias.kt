package ui

// The name the first commit imports, for the class that does the work.
internal typealias ViewClickListener = dock.navigation.SettingsClickListener
