/*
 * Holds two dock navigation views, left and right, in final fields set once by the constructor.
 */
package app.binding;

import au.com.velsarex.widgets.docknavigationview.DockNavigationView;

public final class DockNavigationBinding {
    public final DockNavigationView leftNav;
    public final DockNavigationView rightNav;

    public DockNavigationBinding(DockNavigationView leftNav, DockNavigationView rightNav) {
        this.leftNav = leftNav;
        this.rightNav = rightNav;
    }
}
