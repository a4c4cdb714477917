package jb;

import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.Callback;
import com.auth0.android.provider.Auth0Internals;
import com.auth0.android.provider.CustomTabsOptions;
import com.auth0.android.provider.OAuthManager;
import com.auth0.android.result.Credentials;
import fb.a_2;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the sign-in library's browser sign-in manager (Auth0 2.10.2), whose state the
 * app fills in itself: a account, c parameters, d headers, e Custom Tabs options, f API client,
 * g PKCE pair, h id-token leeway, i id-token issuer. Made, it becomes the manager the browser's
 * redirect resumes; the library's OAuthManager, built from this state, then exchanges the code.
 */
public class z_2 extends Auth0Internals.Manager {
    public final a_2 a;
    public final Map<String, String> c;
    public final Map<String, String> d = new HashMap<>();
    public final CustomTabsOptions e;
    public final Api f;
    public e0_2 g;
    public Integer h;
    public String i;
    private final Callback<Credentials, AuthenticationException> callback;

    public z_2(a_2 account, Callback<Credentials, AuthenticationException> callback,
               Map<String, String> parameters, m_2 options) {
        this.a = account;
        this.callback = callback;
        this.c = new HashMap<>(parameters);
        this.c.put("response_type", "code");
        this.e = options.options;
        this.f = new Api(account);
        Auth0Internals.register(this);
    }

    @Override
    public OAuthManager build() {
        OAuthManager manager = new OAuthManager(a, callback, c, e, false);
        manager.setHeaders(d);
        if (g != null) Auth0Internals.setPkce(manager, g.pkce);
        manager.setIdTokenVerificationLeeway(h);
        manager.setIdTokenVerificationIssuer(i);
        return manager;
    }

    /** The API client of the account: a the account, client the library's client. */
    public static final class Api {
        public final a_2 a;
        final AuthenticationAPIClient client;

        Api(a_2 account) {
            this.a = account;
            this.client = new AuthenticationAPIClient(account);
        }
    }
}
