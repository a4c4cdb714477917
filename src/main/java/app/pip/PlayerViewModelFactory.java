package app.pip;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.reporting.AnalyticsReporter;
import app.multiview.MultiViewViewModel;
import app.session.AuthManager;
import cast.models.CastSessionController;
import app.repository.MultiViewRepository;
import playback.controller.PlaybackController;
import playererror.DrmManager;
import utils.PlayerEngine;

public final class PlayerViewModelFactory implements ViewModelProviderFactory {
    public final PlayerDependencies dependencies;

    public PlayerViewModelFactory(PlayerDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public ViewModel create(SavedStateHandle savedStateHandle) {
        // Every provider is read on each call, and the factory keeps no instance between view
        // models. Whether instances are shared depends only on the providers.
        PlayerDependencies dependencies = this.dependencies;
        // Go by each provider's type argument, not its field name, when matching locals to
        // providers.
        PlayerEngine playerEngine = dependencies.viewModelProvider.get();
        AnalyticsReporter analyticsReporter = dependencies.analyticsProvider.get();
        DrmManager drmManager = dependencies.adsProvider.get();
        AuthManager authManager = dependencies.castProvider.get();
        CastSessionController castSessionController = dependencies.downloadProvider.get();
        PlaybackController playbackController = dependencies.settingsProvider.get();
        MultiViewRepository multiViewRepository = dependencies.contentProvider.get();
        app.player.PlayerViewModel ratingController = dependencies.ratingProvider.get();
        MultiViewViewModel multiViewViewModel = dependencies.profileProvider.get();
        // Arguments follow the PlayerDependencies constructor order with savedStateHandle first. A
        // reorder here must match the PlayerViewModel constructor.
        return new PlayerViewModel(savedStateHandle, playerEngine, analyticsReporter, drmManager, authManager, castSessionController, playbackController, multiViewRepository, ratingController, multiViewViewModel);
    }
}
