package app.pip;

import app.reporting.AnalyticsReporter;
import app.multiview.MultiViewViewModel;
import app.session.AuthManager;
import cast.models.CastSessionController;
import app.repository.MultiViewRepository;
import playback.controller.PlaybackController;
import providers.InstanceProvider;
import playererror.DrmManager;
import utils.PlayerEngine;

/**
 * Holds providers rather than instances. Nothing is resolved until
 * PlayerViewModelFactory.createViewModel calls get on each one. Identify each provider by its type
 * argument.
 */
public final class PlayerDependencies {
    public final InstanceProvider<AnalyticsReporter> analyticsProvider;
    public final InstanceProvider<DrmManager> adsProvider;
    public final InstanceProvider<AuthManager> castProvider;
    public final InstanceProvider<MultiViewRepository> contentProvider;
    public final InstanceProvider<CastSessionController> downloadProvider;
    public final InstanceProvider<MultiViewViewModel> profileProvider;
    public final InstanceProvider<app.player.PlayerViewModel> ratingProvider;
    public final InstanceProvider<PlaybackController> settingsProvider;
    public final InstanceProvider<PlayerEngine> viewModelProvider;

    /**
     * Parameter order differs from the field order above. Every provider has a distinct type
     * argument, so a swapped pair of arguments fails to compile instead of silently mixing
     * dependencies.
     */
    public PlayerDependencies(InstanceProvider<PlayerEngine> viewModelProvider, InstanceProvider<AnalyticsReporter> analyticsProvider, InstanceProvider<DrmManager> adsProvider, InstanceProvider<AuthManager> castProvider, InstanceProvider<CastSessionController> downloadProvider, InstanceProvider<PlaybackController> settingsProvider, InstanceProvider<MultiViewRepository> contentProvider, InstanceProvider<app.player.PlayerViewModel> ratingProvider, InstanceProvider<MultiViewViewModel> profileProvider) {
        this.viewModelProvider = viewModelProvider;
        this.analyticsProvider = analyticsProvider;
        this.adsProvider = adsProvider;
        this.castProvider = castProvider;
        this.downloadProvider = downloadProvider;
        this.settingsProvider = settingsProvider;
        this.contentProvider = contentProvider;
        this.ratingProvider = ratingProvider;
        this.profileProvider = profileProvider;
    }
}
