/*
 * Subtitle choices: English, or OFF.
 */
package app.content.model2;

public enum SubtitleLanguage {
    ENGLISH,
    OFF
}
