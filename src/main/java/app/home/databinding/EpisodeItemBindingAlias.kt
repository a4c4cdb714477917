package app.home.databinding

// The name the first commit imports, for the class that does the work.
typealias EpisodeItemBinding = app.databinding.EpisodeItemBinding
