/*
 * Wraps an Android KeyEvent as an inline value class with its own readable toString.
 */
package app.input

@JvmInline
value class KeyEventValue(val nativeKeyEvent: android.view.KeyEvent) {
    public override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=" + this.nativeKeyEvent + ")"
    }
}
