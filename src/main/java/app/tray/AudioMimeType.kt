/*
 * Maps an AudioCodec to its MIME type string, and any codec not listed here to "audio/x-unknown".
 */
package app.tray

import app.content.model2.AudioCodec

fun AudioCodec.toMimeType() = when (this) {
    AudioCodec.STANDARD -> "audio/mp4a-latm"
    AudioCodec.DOLBY_DIGITAL -> "audio/ac3"
    AudioCodec.DOLBY_DIGITAL_PLUS -> "audio/eac3"
    else -> "audio/x-unknown"
}
