package fb;

import com.auth0.android.Auth0;

/**
 * Stands in for the sign-in library's account (Auth0 2.10.2) as the app's start reaches into it:
 * the client id, the domain address and the user-agent value, over the real Auth0 account.
 */
public class a_2 extends Auth0 {
    public final String a;
    public final Url b;
    public final UserAgent c;

    public a_2(String clientId, String domain) {
        super(clientId, domain);
        this.a = clientId;
        this.b = new Url(getDomainUrl());
        this.c = new UserAgent(getAuth0UserAgent().getValue());
    }

    /** The domain's address, and the builder that adds path segments to it. */
    public static final class Url {
        public final String i;

        Url(String url) {
            this.i = url;
        }

        public Builder f() {
            return new Builder(i);
        }

        @Override
        public String toString() {
            return i;
        }
    }

    public static final class Builder {
        private final StringBuilder url;

        Builder(String base) {
            url = new StringBuilder(base);
        }

        /** Adds the segment's characters from start to end as one path segment. */
        public Builder g(String segment, int start, int end, boolean addTrailingSlash, boolean alreadyEncoded) {
            if (url.charAt(url.length() - 1) != '/') url.append('/');
            url.append(segment, start, end);
            if (addTrailingSlash) url.append('/');
            return this;
        }

        public Url c() {
            return new Url(url.toString());
        }
    }

    /** The value sent as the Auth0-Client header and parameter. */
    public static final class UserAgent {
        public final String b;

        UserAgent(String value) {
            this.b = value;
        }
    }
}
