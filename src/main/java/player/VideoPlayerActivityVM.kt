package player

import app.playback.internal.DetailsViewModel

/**
 * The player activity's view model, shared by its fragments: the one BingeVideoPlayerActivity
 * builds, whose uiState holds the video being played.
 */
typealias VideoPlayerActivityVM = DetailsViewModel
