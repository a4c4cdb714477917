package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_dev.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentDevBinding {
    private final ConstraintLayout rootView;
    public final RadioButton mockEnvironmentRadioButton;
    public final RadioButton releaseEnvironmentRadioButton;
    public final RadioButton stageEnvironmentRadioButton;

    private FragmentDevBinding(ConstraintLayout rootView, RadioButton mockEnvironmentRadioButton, RadioButton releaseEnvironmentRadioButton, RadioButton stageEnvironmentRadioButton) {
        this.rootView = rootView;
        this.mockEnvironmentRadioButton = mockEnvironmentRadioButton;
        this.releaseEnvironmentRadioButton = releaseEnvironmentRadioButton;
        this.stageEnvironmentRadioButton = stageEnvironmentRadioButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentDevBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDevBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dev, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_dev.xml; throws naming the first required view that is absent. */
    public static FragmentDevBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.mock_environment_radio_button;
            RadioButton mockEnvironmentRadioButton = rootView.findViewById(id);
            if (mockEnvironmentRadioButton == null) break missing;
            id = R.id.release_environment_radio_button;
            RadioButton releaseEnvironmentRadioButton = rootView.findViewById(id);
            if (releaseEnvironmentRadioButton == null) break missing;
            id = R.id.stage_environment_radio_button;
            RadioButton stageEnvironmentRadioButton = rootView.findViewById(id);
            if (stageEnvironmentRadioButton == null) break missing;
            return new FragmentDevBinding((ConstraintLayout) rootView, mockEnvironmentRadioButton, releaseEnvironmentRadioButton, stageEnvironmentRadioButton);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
