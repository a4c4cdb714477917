/*
 * Holds the top bar's cast, back, menu, search and title views, passed in already found; no root
 * or bind method exists here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.mediarouter.app.MediaRouteButton;
import au.com.velsarex.common.widgets.BackButton;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/app_top_bar.xml that the code reads; references never change after
 * construction.
 */
public final class AppTopBarBinding {
    public final MediaRouteButton castButton;
    public final BackButton topBarBackBtn;
    public final ImageView topBarHamburgerBtn;
    public final ImageView topBarSearchBtn;
    public final StmTextView topBarTitle;

    /**
     * The menu and search icons are adjacent ImageView parameters, so passing them in the wrong
     * order compiles but swaps the two buttons.
     */
    public AppTopBarBinding(MediaRouteButton castButton, BackButton topBarBackBtn, ImageView topBarHamburgerBtn, ImageView topBarSearchBtn, StmTextView topBarTitle) {
        this.castButton = castButton;
        this.topBarBackBtn = topBarBackBtn;
        this.topBarHamburgerBtn = topBarHamburgerBtn;
        this.topBarSearchBtn = topBarSearchBtn;
        this.topBarTitle = topBarTitle;
    }
}
