package app.mivevan

/** How key-moment descriptors are revealed: one by one as playback reaches them, or all at once. */
enum class EventModel { SLOW_REVEAL, REVEAL_ALL }
