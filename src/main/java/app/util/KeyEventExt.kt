package app.util

import androidx.compose.ui.input.key.KeyEvent

/** D-pad left pressed (remote or keyboard), read from the platform event. */
fun KeyEvent.isDpadLeft(): Boolean = nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT

/** D-pad right pressed (remote or keyboard), read from the platform event. */
fun KeyEvent.isDpadRight(): Boolean = nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT

/** D-pad left pressed, on a platform key event. */
fun android.view.KeyEvent.isDpadLeft(): Boolean = keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT

/** D-pad right pressed, on a platform key event. */
fun android.view.KeyEvent.isDpadRight(): Boolean = keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT

/** Enter or d-pad centre: the confirm keys of a remote or keyboard. */
fun android.view.KeyEvent.isConfirm(): Boolean =
    keyCode == android.view.KeyEvent.KEYCODE_ENTER || keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER
