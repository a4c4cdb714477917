package app.playback.vm;

import app.session.AuthManager;
import app.reporting.AnalyticsReporter;
import app.drm.TokenTracker;
import app.mivevan.MiveVanController;
import player.ads.ui.PlaybackAdController;
import playererror.DrmManager;
import providers.InstanceProvider;
import repository.AdManager;
import repository.MetadataManager;
import repository.PlaybackRepository;
import repository.QualityRepository;
import utils.PlayerEngine;

import java.time.Clock;

/**
 * Holds providers rather than instances, so PlaybackVMFactoryImpl can defer each lookup until a
 * PlaybackVM is created.
 */
public final class PlaybackDependencies {
    public final InstanceProvider<PlayerEngine> playerProvider;
    public final InstanceProvider<PlaybackRepository> sessionProvider;
    public final InstanceProvider<TokenTracker> trackerProvider;
    public final InstanceProvider<AdManager> adProvider;
    public final InstanceProvider<QualityRepository> streamProvider;
    public final InstanceProvider<MetadataManager> metadataProvider;
    public final InstanceProvider<AnalyticsReporter> analyticsProvider;
    public final InstanceProvider<DrmManager> drmProvider;
    public final InstanceProvider<AuthManager> authProvider;
    /**
     * Field names do not follow the provided types. layoutProvider yields a SkipMarkerViewModel,
     * settingsProvider a MiveVanController and profileProvider a PlaybackAdController; go by
     * the type.
     */
    public final InstanceProvider<SkipMarkerViewModel> layoutProvider;
    public final InstanceProvider<MiveVanController> settingsProvider;
    public final InstanceProvider<PlaybackAdController> profileProvider;
    public final InstanceProvider<Clock> clockProvider;

    /**
     * Providers are stored exactly as given, with no null checks. A null provider fails only when
     * create() calls get() on it.
     */
    public PlaybackDependencies(InstanceProvider<PlayerEngine> playerProvider, InstanceProvider<PlaybackRepository> sessionProvider, InstanceProvider<TokenTracker> trackerProvider, InstanceProvider<AdManager> adProvider, InstanceProvider<QualityRepository> streamProvider, InstanceProvider<MetadataManager> metadataProvider, InstanceProvider<AnalyticsReporter> analyticsProvider, InstanceProvider<DrmManager> drmProvider, InstanceProvider<AuthManager> authProvider, InstanceProvider<SkipMarkerViewModel> layoutProvider, InstanceProvider<MiveVanController> settingsProvider, InstanceProvider<PlaybackAdController> profileProvider, InstanceProvider<Clock> clockProvider) {
        this.playerProvider = playerProvider;
        this.sessionProvider = sessionProvider;
        this.trackerProvider = trackerProvider;
        this.adProvider = adProvider;
        this.streamProvider = streamProvider;
        this.metadataProvider = metadataProvider;
        this.analyticsProvider = analyticsProvider;
        this.drmProvider = drmProvider;
        this.authProvider = authProvider;
        this.layoutProvider = layoutProvider;
        this.settingsProvider = settingsProvider;
        this.profileProvider = profileProvider;
        this.clockProvider = clockProvider;
    }
}
