package app.video

/** The player's UI states; Tick is one beat of the position tracker's interval (FunctionAdapter's default kind). */
sealed class PlayerUiState {
    sealed class Media : PlayerUiState() {
        sealed class Playback : Media() {
            object Tick : Playback()
        }
    }
}
