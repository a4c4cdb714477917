package au.com.velsarex.ares.databinding;

import android.view.View;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds the views of layout/fragment_hud_container.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentHudContainerBinding {
    public final NavigationView fragmentHudNavigation;

    public FragmentHudContainerBinding(NavigationView fragmentHudNavigation) {
        this.fragmentHudNavigation = fragmentHudNavigation;
    }
}
