package settings

// The name the first commit imports, for the class that does the work.
typealias SettingsClickListener = app.settings.SettingsClickListener
