package ui

// The name the first commit imports, for the class that does the work.
typealias ViewClickListener = dock.navigation.SettingsClickListener
