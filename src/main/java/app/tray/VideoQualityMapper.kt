/*
 * Maps each VideoQuality to the same-named Resolution. With no else branch, a new quality won't
 * compile until it is mapped here.
 */
package app.tray

import app.content.model2.VideoQuality
import video.track.Resolution

fun VideoQuality.toQuality(): Resolution {
    return when (this) {
        VideoQuality.UHD -> Resolution.UHD
        VideoQuality.HD -> Resolution.HD
        VideoQuality.SD -> Resolution.SD
    }
}
