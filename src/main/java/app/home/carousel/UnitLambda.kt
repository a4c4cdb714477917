/*
 * A single shared no-argument function whose invocation just returns Unit.
 */
package app.home.carousel

object UnitLambda :
    Function0<Unit> {
    operator override fun invoke() = Unit;

}
