// Stand-in: a library class under the short name the first commit imports.
package controller

// The name the first commit imports, for the class that does the work.
typealias VideoSelectedListener = app.playback2.PlaybackHost.ClickHandler
