/*
 * Audio codec choices, with Unset as a fourth, non-codec value.
 */
package app.content.model2;

public enum AudioCodecOption {
    Standard,
    DolbyDigital,
    DolbyDigitalPlus,
    Unset
}
