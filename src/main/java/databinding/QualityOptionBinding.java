/*
 * Groups a divider view with the audio and video option views so that one object carries all
 * three. The caller supplies them; nothing here inflates or looks them up, and there is no root
 * view or getRoot.
 */
package databinding;

import android.view.View;
import au.com.velsarex.player.mobile.tray.qualityoptions.audio.AudioOptionsView;
import au.com.velsarex.player.mobile.tray.qualityoptions.video.VideoOptionsView;

/**
 * Holds the views of layout/layout_quality_option.xml that the code reads; references never change after
 * construction.
 */
public final class QualityOptionBinding {
    public final View qualityOptionsDivider;
    public final AudioOptionsView trayContentAudioOptionView;
    public final VideoOptionsView trayContentVideoOptionView;

    /**
     * Stores each view as passed, without null checks.
     */
    public QualityOptionBinding(View qualityOptionsDivider, AudioOptionsView trayContentAudioOptionView, VideoOptionsView trayContentVideoOptionView) {
        this.qualityOptionsDivider = qualityOptionsDivider;
        this.trayContentAudioOptionView = trayContentAudioOptionView;
        this.trayContentVideoOptionView = trayContentVideoOptionView;
    }
}
