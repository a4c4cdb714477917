package repository

/** The component's and DispatchAdapter's name for the quality options repository. */
typealias QualityOptionsRepository = app.playback.QualityOptionsRepository
