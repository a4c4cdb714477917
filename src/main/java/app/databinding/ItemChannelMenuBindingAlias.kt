package app.databinding

// The name the first commit imports, for the class that does the work.
typealias ItemChannelMenuBinding = databinding.ItemChannelMenuBinding
