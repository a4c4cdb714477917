package repository

/** The component's name for the profile and session preferences (the about screen's factory, kind 0, casts it to UserPreferenceRepository). */
typealias SessionRepository = app.playback.UserPreferenceRepository
