/*
 * Holds a cast mini view and a full-screen error widget in final fields so callers can reach both
 * directly after building the binding.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.common.carousel.widget.FullScreenError;
import au.com.velsarex.player.cast.widget.CastMiniView;

public final class CastMiniBinding {
    public final CastMiniView castMiniView;
    public final FullScreenError fullScreenError;

    public CastMiniBinding(ConstraintLayout constraintLayout, CastMiniView castMiniView, FullScreenError fullScreenError) {
        this.castMiniView = castMiniView;
        this.fullScreenError = fullScreenError;
    }
}
