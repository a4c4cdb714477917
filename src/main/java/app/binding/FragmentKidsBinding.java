package app.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.widgets.core.StmRecyclerView;

/**
 * Holds the views of layout/fragment_kids.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentKidsBinding {
    public final AppTopBar appTopBar;
    public final StmRecyclerView kidsPageRecyclerView;

    public FragmentKidsBinding(AppTopBar appTopBar, StmRecyclerView kidsPageRecyclerView) {
        this.appTopBar = appTopBar;
        this.kidsPageRecyclerView = kidsPageRecyclerView;
    }
}
