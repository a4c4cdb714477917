/*
 * A no-op callback for wherever a () -> Unit action is required.
 */
package app.home.carousel

object EmptyAction: () -> Unit {
    override fun invoke() {}
}
