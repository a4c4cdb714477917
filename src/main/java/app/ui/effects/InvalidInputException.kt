/*
 * An IllegalArgumentException with the given message, so handlers for IllegalArgumentException
 * also catch it.
 */
package app.ui.effects

class InvalidInputException(errorMessage: String) : IllegalArgumentException(errorMessage)
