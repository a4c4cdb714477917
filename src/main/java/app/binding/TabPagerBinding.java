/*
 * Holds a root constraint layout, a ViewPager and a tab layout in final fields, so callers can
 * link the tabs to the pager.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import au.com.velsarex.widgets.core.SafeTabLayout;

public final class TabPagerBinding {
    public final ViewPager pager;
    public final ConstraintLayout rootLayout;
    public final SafeTabLayout tabLayout;

    public TabPagerBinding(ConstraintLayout rootLayout, ViewPager pager, SafeTabLayout tabLayout) {
        this.rootLayout = rootLayout;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }
}
