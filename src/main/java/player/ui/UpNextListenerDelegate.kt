/*
 * Joins a click handler and a state handler into one object, forwarding each interface's calls to
 * the matching delegate.
 */
package player.ui

import app.playback2.PlaybackHost

class UpNextListenerDelegate(
  clickListener: PlaybackHost.ClickHandler, 
  stateListener: PlaybackHost.StateHandler
) : PlaybackChangeListener by clickListener,
    PlaybackHost.StateHandler by stateListener
