/*
 * Visual styles for a dialog button: one primary and two secondary variants.
 */
package app.rating;

public enum DialogButtonStyle {
    PRIMARY,
    SECONDARY_POSITIVE,
    SECONDARY_NEGATIVE
}
