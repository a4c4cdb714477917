package common

/** What a list shows: its items, a loading row, an empty row or an error row with retry. */
enum class LoadingState {
    NORMAL,
    LOADING,
    EMPTY,
    ERROR
}
