/*
 * Wraps a Material NavigationView in a final field for direct access.
 */
package app.binding;

import com.google.android.material.navigation.NavigationView;

public final class NavigationBinding {
    public final NavigationView navigationView;

    public NavigationBinding(NavigationView navigationView) {
        this.navigationView = navigationView;
    }
}
