package com.auth0.android.provider;

import android.content.pm.PackageManager;
import com.auth0.android.authentication.AuthenticationAPIClient;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Opens to the stand-ins in jb/ the parts of the sign-in library (Auth0 2.10.2) that its package
 * keeps to itself: the browser check, the PKCE pair, and the manager that the browser's redirect
 * resumes.
 */
public final class Auth0Internals {
    private Auth0Internals() {
    }

    /** A manager the redirect resumes: the real OAuthManager is built from its final state then. */
    public abstract static class Manager extends ResumableManager {
        public abstract OAuthManager build();

        @Override
        boolean resume(AuthorizeResult result) {
            return build().resume(result);
        }

        @Override
        void failure(com.auth0.android.authentication.AuthenticationException exception) {
            build().failure(exception);
        }
    }

    /** Makes the manager the one the library's WebAuthProvider.resume hands the redirect to. */
    public static void register(Manager manager) {
        try {
            Field field = WebAuthProvider.class.getDeclaredField("managerInstance");
            field.setAccessible(true);
            field.set(null, manager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String preferredPackage(CustomTabsOptions options, PackageManager packageManager) {
        return options.getPreferredPackage(packageManager);
    }

    public static Object pkce(AuthenticationAPIClient client, String redirectUri, Map<String, String> headers) {
        return new PKCE(client, redirectUri, headers);
    }

    public static String codeChallenge(Object pkce) {
        return ((PKCE) pkce).getCodeChallenge();
    }

    public static void setPkce(OAuthManager manager, Object pkce) {
        manager.setPKCE((PKCE) pkce);
    }
}
