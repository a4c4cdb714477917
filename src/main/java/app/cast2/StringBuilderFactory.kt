/*
 * Supplies a new StringBuilder as the lazy initializer for formatBuilder.
 */
package app.cast2

object StringBuilderFactory : () -> StringBuilder {
    override fun invoke(): StringBuilder = StringBuilder()
}
