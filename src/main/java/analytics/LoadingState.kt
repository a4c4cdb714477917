package analytics

/** What a list screen shows: its content, a spinner, the empty message or an error with retry. */
enum class LoadingState {
    NORMAL,
    LOADING,
    EMPTY,
    ERROR
}
