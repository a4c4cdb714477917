/*
 * Three video definition levels, declared from standard up to ultra high.
 */
package app.content.model2;

public enum VideoDefinition {
    StandardDefinition,
    HighDefinition,
    UltraHighDefinition
}
