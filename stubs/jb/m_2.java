package jb;

import android.content.pm.PackageManager;
import com.auth0.android.provider.Auth0Internals;
import com.auth0.android.provider.CustomTabsOptions;

/** Stands in for the sign-in library's Custom Tabs options (Auth0 2.10.2), built by i_2. */
public class m_2 {
    public final CustomTabsOptions options;

    public m_2(i_2 builder) {
        options = builder.builder.build();
    }

    /** The browser package the sign-in page opens in, or null when none can. */
    public String a(PackageManager packageManager) {
        return Auth0Internals.preferredPackage(options, packageManager);
    }
}
