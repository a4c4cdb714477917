package data

// The name the first commit imports, for the class that does the work.
typealias RelatedVideosRepository = player.repository.RelatedVideosRepository
