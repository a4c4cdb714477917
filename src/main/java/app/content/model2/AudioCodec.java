/*
 * Audio codec kinds, with UNSUPPORTED beside the three named codecs.
 */
package app.content.model2;

public enum AudioCodec {
    STANDARD,
    DOLBY_DIGITAL,
    DOLBY_DIGITAL_PLUS,
    UNSUPPORTED
}
