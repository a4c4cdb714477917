package jb;

import com.auth0.android.provider.Auth0Internals;
import java.util.Map;

/** Stands in for the sign-in library's PKCE pair (Auth0 2.10.2): d is the code challenge. */
public class e0_2 {
    final Object pkce;
    public final String d;

    public e0_2(z_2.Api api, String redirectUri, Map<String, String> headers) {
        pkce = Auth0Internals.pkce(api.client, redirectUri, headers);
        d = Auth0Internals.codeChallenge(pkce);
    }
}
