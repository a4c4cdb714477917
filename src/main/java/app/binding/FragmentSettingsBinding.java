/*
 * Groups the settings screen's views into one object; unlike the search binding it keeps no root
 * and has no inflate or bind, so whoever builds it must look up the views and pass them in.
 */
package app.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.common.widgets.OnOffSettingsMenuView;
import au.com.velsarex.widgets.core.StmTextView;
import au.com.velsarex.widgets.core.StmCheckButton;

/**
 * Holds the views of layout/fragment_settings.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentSettingsBinding {
    public final AppTopBar topBar;
    public final StmCheckButton hdButton;
    public final OnOffSettingsMenuView closedCaptions;
    public final OnOffSettingsMenuView trailers;
    public final OnOffSettingsMenuView upNext;
    public final StmCheckButton sdButton;
    public final StmTextView timeZoneGmtText;
    public final StmTextView timeZoneText;
    public final StmCheckButton wifiCellularButton;
    public final StmCheckButton wifiOnlyButton;

    /**
     * Several neighbouring parameters share a type (three OnOffSettingsMenuView, two StmTextView,
     * then the two trailing StmCheckButton), so swapping them compiles and wires the wrong view;
     * match the field order exactly.
     */
    public FragmentSettingsBinding(AppTopBar topBar, StmCheckButton hdButton, OnOffSettingsMenuView closedCaptions, OnOffSettingsMenuView trailers, OnOffSettingsMenuView upNext, StmCheckButton sdButton, StmTextView timeZoneGmtText, StmTextView timeZoneText, StmCheckButton wifiCellularButton, StmCheckButton wifiOnlyButton) {
        this.topBar = topBar;
        this.hdButton = hdButton;
        this.closedCaptions = closedCaptions;
        this.trailers = trailers;
        this.upNext = upNext;
        this.sdButton = sdButton;
        this.timeZoneGmtText = timeZoneGmtText;
        this.timeZoneText = timeZoneText;
        this.wifiCellularButton = wifiCellularButton;
        this.wifiOnlyButton = wifiOnlyButton;
    }
}
