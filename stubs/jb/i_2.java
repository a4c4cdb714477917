package jb;

import com.auth0.android.provider.CustomTabsOptions;

/** Stands in for the sign-in library's Custom Tabs options builder (Auth0 2.10.2). */
public class i_2 {
    final CustomTabsOptions.Builder builder;

    public i_2(int toolbarColor) {
        builder = CustomTabsOptions.newBuilder().withToolbarColor(toolbarColor);
    }
}
