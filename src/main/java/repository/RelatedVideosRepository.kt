package repository

/** The component's name for the related-videos source (the player's content repository). */
typealias RelatedVideosRepository = player.repository.RelatedVideosRepository
