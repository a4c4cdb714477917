package related

// The name the first commit imports, for the class that does the work.
typealias RelatedVideosClick = dock.navigation.SettingsClickListener
