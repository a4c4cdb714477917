/*
 * Narrows ViewModelCreator to factories that create the player's PlayerViewModel.
 */
package app.pip;

import viewmodel.ViewModelCreator;

public interface ViewModelProviderFactory extends ViewModelCreator<PlayerViewModel> {
}
