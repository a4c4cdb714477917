package data

// The name the first commit imports, for the class that does the work.
typealias VideoInfo = player.repository.VideoRepository
