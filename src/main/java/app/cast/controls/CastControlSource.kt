package app.cast.controls

/** Which controller a set of cast controls belongs to: the mini controller or the expanded one. */
enum class CastControlSource {
    MINI_CONTROL,
    EXPANDED_CONTROL
}
