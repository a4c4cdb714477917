/*
 * Holds five views of the dock navigation layout in final fields, set once by the constructor with
 * no lookup or checks.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.widgets.docknavigationview.BottomNavigationView;

/**
 * Holds the views of layout/view_dock_navigation.xml that the code reads; references never change after
 * construction.
 */
public final class DockNavigationViewBinding {
    public final ConstraintLayout bottomLayout;
    public final BottomNavigationView bottomNavigationView;
    /**
     * Kept typed as ViewStub. Once a ViewStub is inflated it removes itself from the hierarchy, so
     * this field then refers to a detached stub, not the indicator it produced.
     */
    public final ViewStub bottomNavigationViewIndicatorStub;
    public final FrameLayout bottomSheetContainer;
    public final FrameLayout mainContainer;

    /**
     * bottomSheetContainer and mainContainer are both FrameLayout, so swapping those two arguments
     * compiles but binds each container to the other's field.
     */
    public DockNavigationViewBinding(ConstraintLayout bottomLayout, BottomNavigationView bottomNavigationView, ViewStub bottomNavigationViewIndicatorStub, FrameLayout bottomSheetContainer, FrameLayout mainContainer) {
        this.bottomLayout = bottomLayout;
        this.bottomNavigationView = bottomNavigationView;
        this.bottomNavigationViewIndicatorStub = bottomNavigationViewIndicatorStub;
        this.bottomSheetContainer = bottomSheetContainer;
        this.mainContainer = mainContainer;
    }
}
