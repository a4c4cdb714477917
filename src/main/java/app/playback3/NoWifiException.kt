/*
 * Exception carrying the message of the NO_WIFI playback error.
 */
package app.playback3

import app.content.model2.PlaybackError

class NoWifiException : Exception(PlaybackError.NO_WIFI.error.message)
