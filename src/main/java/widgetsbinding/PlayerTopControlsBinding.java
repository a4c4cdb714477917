/*
 * Looks up the player's top-bar views (back button, title text, cast button, cast divider and
 * audio settings button) once in an inflated layout and keeps them as final fields. inflate builds
 * the view tree and passes it to bind. bind checks each required ID in turn and either builds the
 * holder or throws, naming the first view it could not find. getRoot returns the layout root,
 * which bind expects to be a ConstraintLayout.
 */
package widgetsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.ares.R;
import au.com.velsarex.widgets.core.StmButton;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/player_top_controls.xml that the code reads; references never change after
 * construction.
 */
public final class PlayerTopControlsBinding {
    /**
     * The root handed to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    private final ConstraintLayout rootView;
    public final ImageButton exoBackBtn;
    public final StmTextView videoTitleTextView;
    public final View exoCastButton;
    public final View exoCastSettingsDivider;
    public final StmButton exoAudioSettings;

    private PlayerTopControlsBinding(ConstraintLayout rootView, ImageButton exoBackBtn, StmTextView videoTitleTextView,
                                     View exoCastButton, View exoCastSettingsDivider, StmButton exoAudioSettings) {
        this.rootView = rootView;
        this.exoBackBtn = exoBackBtn;
        this.videoTitleTextView = videoTitleTextView;
        this.exoCastButton = exoCastButton;
        this.exoCastSettingsDivider = exoCastSettingsDivider;
        this.exoAudioSettings = exoAudioSettings;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PlayerTopControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view afterwards, so the returned binding
        // wraps the layout's own root rather than parent; parent must be non-null when
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.player_top_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/player_top_controls.xml; throws naming the first required view that is absent. */
    public static PlayerTopControlsBinding bind(View rootView) {
        // id always holds the ID being looked up, so after a break it still names the view that
        // was not found.
        int id = 0;
        // The labelled block lets each failed lookup jump straight to the throw below; only a
        // complete set of views returns from inside it.
        missing:
        {
            id = R.id.exo_back_btn;
            ImageButton exoBackBtn = rootView.findViewById(id);
            if (exoBackBtn == null) break missing;
            id = R.id.video_title_text_view;
            StmTextView videoTitleTextView = rootView.findViewById(id);
            if (videoTitleTextView == null) break missing;
            id = R.id.exo_cast_button;
            View exoCastButton = rootView.findViewById(id);
            if (exoCastButton == null) break missing;
            id = R.id.exo_cast_settings_divider;
            View exoCastSettingsDivider = rootView.findViewById(id);
            if (exoCastSettingsDivider == null) break missing;
            id = R.id.exo_audio_settings;
            StmButton exoAudioSettings = rootView.findViewById(id);
            if (exoAudioSettings == null) break missing;
            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new PlayerTopControlsBinding((ConstraintLayout) rootView, exoBackBtn, videoTitleTextView,
                    exoCastButton, exoCastSettingsDivider, exoAudioSettings);
        }
        // getResourceName gives the qualified entry name, of the form package:id/name, so the
        // message identifies which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
