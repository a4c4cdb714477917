/*
 * Supplies the fixed text given at construction on every call.
 */
package app.tray2

class TrayLabelSupplier(val text: String) : () -> String {
    override fun invoke(): String = text
}
