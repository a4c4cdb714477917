/*
 * Holds an audio-option row's root and five child views in final fields set by the constructor;
 * getRoot returns the root as passed.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/item_audio_quality.xml that the code reads; references never change after
 * construction.
 */
public final class ItemAudioQualityBinding {
    private final ConstraintLayout rootView;
    public final ImageView buttonIcon;
    public final StmTextView buttonLarge;
    public final ImageView buttonSmall;
    /**
     * Typed as plain View, so callers get only View methods on this container unless they cast it.
     */
    public final View containerSmallButton;
    public final ConstraintLayout audioOptionLayout;

    /**
     * rootView and audioOptionLayout are both ConstraintLayout. The constructor accepts the same
     * view for both or two different ones, and checks neither.
     */
    public ItemAudioQualityBinding(ConstraintLayout rootView, ImageView buttonIcon, StmTextView buttonLarge, ImageView buttonSmall, View containerSmallButton, ConstraintLayout audioOptionLayout) {
        this.rootView = rootView;
        this.buttonIcon = buttonIcon;
        this.buttonLarge = buttonLarge;
        this.buttonSmall = buttonSmall;
        this.containerSmallButton = containerSmallButton;
        this.audioOptionLayout = audioOptionLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
