/*
 * Returns the fixed text given at construction on every call.
 */
package app.tray2

class TrayTitleSupplier(val text: String) : () -> String {
    override fun invoke() = text
}
