package repository

/** The component's and the player view model's name for the video-quality preferences. */
typealias QualityRepository = player.repository.VideoQualityProvider
