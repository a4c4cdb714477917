/*
 * Three autoplay settings: ALWAYS, PLAYING and NEVER, with ordinals fixed by declaration order.
 */
package app.pip;

public enum AutoplayMode {
    ALWAYS,
    PLAYING,
    NEVER
}
