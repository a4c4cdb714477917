/*
 * Looks up the developer screen's buttons and radio controls in an inflated layout and holds them
 * in final fields. inflate creates the layout, optionally adds it to a parent, then calls bind.
 * bind searches nine views in declaration order and builds the holder only when all nine are
 * found; otherwise it throws, naming the first one missing.
 */
package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_dev.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentDevBinding {
    /**
     * Reached through getRoot and typed as ConstraintLayout because bind casts the given view to
     * that.
     */
    private final ConstraintLayout rootView;
    public final Button debugOverlayForChromecast;
    public final Button devClose;
    public final Button devRestart;
    /**
     * bind does not check that the radio buttons sit inside this group; each is found anywhere
     * under the root.
     */
    public final RadioGroup environmentSelectionRadioGroup;
    public final RadioButton mockEnvironmentRadioButton;
    public final Button prodChromeCast;
    public final RadioButton releaseEnvironmentRadioButton;
    public final RadioButton stageEnvironmentRadioButton;
    public final Button stagingChromeCast;

    /**
     * Only bind calls this, after every lookup succeeded, so no field is null.
     */
    private FragmentDevBinding(ConstraintLayout rootView, Button debugOverlayForChromecast, Button devClose, Button devRestart, RadioGroup environmentSelectionRadioGroup, RadioButton mockEnvironmentRadioButton, Button prodChromeCast, RadioButton releaseEnvironmentRadioButton, RadioButton stageEnvironmentRadioButton, Button stagingChromeCast) {
        this.rootView = rootView;
        this.debugOverlayForChromecast = debugOverlayForChromecast;
        this.devClose = devClose;
        this.devRestart = devRestart;
        this.environmentSelectionRadioGroup = environmentSelectionRadioGroup;
        this.mockEnvironmentRadioButton = mockEnvironmentRadioButton;
        this.prodChromeCast = prodChromeCast;
        this.releaseEnvironmentRadioButton = releaseEnvironmentRadioButton;
        this.stageEnvironmentRadioButton = stageEnvironmentRadioButton;
        this.stagingChromeCast = stagingChromeCast;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no container the root is attached nowhere and gets no LayoutParams from a parent.
     */
    public static FragmentDevBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDevBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is added by hand after inflating so that bind always receives the layout root
        // rather than the parent.
        View root = inflater.inflate(R.layout.fragment_dev, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_dev.xml; throws naming the first required view that is absent. */
    public static FragmentDevBinding bind(View rootView) {
        // Overwritten before the first lookup, so the thrown message always names an id that was
        // actually searched.
        int id = 0;
        missing:
        {
            // The first null stops the remaining lookups, so only one absent view is reported even
            // when several are missing.
            id = R.id.debug_overlay_for_chromecast;
            Button debugOverlayForChromecast = rootView.findViewById(id);
            if (debugOverlayForChromecast == null) break missing;
            id = R.id.dev_close;
            Button devClose = rootView.findViewById(id);
            if (devClose == null) break missing;
            id = R.id.dev_restart;
            Button devRestart = rootView.findViewById(id);
            if (devRestart == null) break missing;
            id = R.id.environment_selection_radio_group;
            RadioGroup environmentSelectionRadioGroup = rootView.findViewById(id);
            if (environmentSelectionRadioGroup == null) break missing;
            id = R.id.mock_environment_radio_button;
            RadioButton mockEnvironmentRadioButton = rootView.findViewById(id);
            if (mockEnvironmentRadioButton == null) break missing;
            id = R.id.prod_chrome_cast;
            Button prodChromeCast = rootView.findViewById(id);
            if (prodChromeCast == null) break missing;
            id = R.id.release_environment_radio_button;
            RadioButton releaseEnvironmentRadioButton = rootView.findViewById(id);
            if (releaseEnvironmentRadioButton == null) break missing;
            id = R.id.stage_environment_radio_button;
            RadioButton stageEnvironmentRadioButton = rootView.findViewById(id);
            if (stageEnvironmentRadioButton == null) break missing;
            id = R.id.staging_chrome_cast;
            Button stagingChromeCast = rootView.findViewById(id);
            if (stagingChromeCast == null) break missing;
            // The cast runs only after all lookups, so a root of another type with every view
            // present fails here with ClassCastException rather than the exception below.
            return new FragmentDevBinding((ConstraintLayout) rootView, debugOverlayForChromecast, devClose, devRestart, environmentSelectionRadioGroup, mockEnvironmentRadioButton, prodChromeCast, releaseEnvironmentRadioButton, stageEnvironmentRadioButton, stagingChromeCast);
        }
        // For example, a layout lacking the restart button reports the name of R.id.dev_restart.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
