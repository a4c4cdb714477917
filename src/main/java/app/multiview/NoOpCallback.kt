/*
 * A shared do-nothing function for any place that needs a Function0<Unit> callback.
 */
package app.multiview

internal val NoOpCallback: Function0<Unit> = {}
