package app.binding

// The name the first commit imports, for the class that does the work.
typealias TrayViews = databinding.ChannelsBinding
