/*
 * Narrows the generic ViewModelCreator to one that produces PlaybackVM, adding no methods of its
 * own.
 */
package app.playback.vm;

import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM;

import viewmodel.ViewModelCreator;

public interface PlaybackVMFactory extends ViewModelCreator<PlaybackVM> {
}
