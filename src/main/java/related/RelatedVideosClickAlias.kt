package related

// The name the first commit imports, for the class that does the work.
internal typealias RelatedVideosClick = dock.navigation.SettingsClickListener
