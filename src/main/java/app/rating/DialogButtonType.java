/*
 * Role of a dialog button: positive, negative or neutral.
 */
package app.rating;

public enum DialogButtonType {
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}
