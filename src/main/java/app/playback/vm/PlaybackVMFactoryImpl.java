package app.playback.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import app.session.AuthManager;
import app.reporting.AnalyticsReporter;
import app.drm.TokenTracker;
import app.mivevan.MiveVanController;
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM;
import player.ads.ui.PlaybackAdController;
import playererror.DrmManager;
import repository.AdManager;
import repository.MetadataManager;
import repository.PlaybackRepository;
import repository.QualityRepository;
import utils.PlayerEngine;

import java.time.Clock;

/**
 * Creates a fresh PlaybackVM on every create() call. Dependencies are resolved then, not when the
 * factory is built.
 */
public final class PlaybackVMFactoryImpl implements PlaybackVMFactory {
    public final PlaybackDependencies dependencies;

    public PlaybackVMFactoryImpl(PlaybackDependencies playbackDependencies) {
        this.dependencies = playbackDependencies;
    }

    @Override
    public final ViewModel create(SavedStateHandle creationExtras) {
        PlaybackDependencies playbackDependencies = this.dependencies;
        // Every provider is read again on each create(), so each PlaybackVM gets whatever instance
        // the provider hands out at that time.
        PlayerEngine playerEngine = playbackDependencies.playerProvider.get();
        PlaybackRepository playbackSessionRepository = playbackDependencies.sessionProvider.get();
        TokenTracker tokenTracker = playbackDependencies.trackerProvider.get();
        AdManager adManager = playbackDependencies.adProvider.get();
        QualityRepository streamQualityRepository = playbackDependencies.streamProvider.get();
        MetadataManager metadataRepository = playbackDependencies.metadataProvider.get();
        AnalyticsReporter analyticsTracker = playbackDependencies.analyticsProvider.get();
        DrmManager drmConfigurator = playbackDependencies.drmProvider.get();
        AuthManager accountManager = playbackDependencies.authProvider.get();
        SkipMarkerViewModel chromeVisibilitySynchronizer = playbackDependencies.layoutProvider.get();
        MiveVanController actionEventsController = playbackDependencies.settingsProvider.get();
        PlaybackAdController gammaTracker = playbackDependencies.profileProvider.get();
        Clock clock = playbackDependencies.clockProvider.get();
        // Arguments are positional. This order must match PlaybackVM's constructor, whatever the
        // local or field names suggest.
        return new PlaybackVM(creationExtras, playerEngine, playbackSessionRepository, tokenTracker, adManager, streamQualityRepository, metadataRepository, analyticsTracker, drmConfigurator, accountManager, chromeVisibilitySynchronizer, actionEventsController, gammaTracker, clock);
    }
}
