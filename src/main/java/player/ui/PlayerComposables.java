package player.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import app.content.model2.ContentReference;
import app.content.model2.PlaybackModel;
import app.content.model2.Timestamped;
import app.playback.ui.PlaybackErrorUIModel;
import androidx.compose.runtime.Composer;

/**
 * Each overlay is a function taking its model, a Composer and an Integer. The quality menu
 * also takes a Timestamped.
 */
public interface PlayerComposables {
    Function3<PlaybackErrorUIModel, Composer, Integer, Unit> getDiagnosticsOverlay();

    Function3<PlaybackModel, Composer, Integer, Unit> getCaptionsOverlay();

    OverlayViewFactory getOverlayFactory();

    Function4<ContentReference, Timestamped, Composer, Integer, Unit> getQualityMenu();

    Function3<PlaybackModel, Composer, Integer, Unit> getUpNextOverlay();
}
