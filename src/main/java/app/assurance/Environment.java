package app.assurance;

import java.util.HashMap;
import java.util.Map;

public enum Environment {
    PROD("prod"),
    STAGE("stage"),
    QA("qa"),
    DEV("dev");

    private final String environmentString;
    /**
     * Built by the static block from each constant's string. Keys are lowercase and matching is
     * exact, so "prod" is found but "PROD" is not.
     */
    private static final Map<String, Environment> lookup = new HashMap<String, Environment>();

    static {
        for (Environment d : Environment.values()) {
            lookup.put(d.stringValue(), d);
        }
    }

    /**
     * Returns the matching {@link Environment} instance for the given environment string.
     * Falls back to PROD instance if unmatched.
     * @param environmentString the environment string to match with the {@link Environment} instance
     * @return the matching {@link Environment} instance
     */
    public static Environment get(final String environmentString) {
        // A null or unknown string, such as "Qa", finds no entry here, and the caller gets PROD
        // instead of null.
        final Environment environment = lookup.get(environmentString);
        return environment != null ? environment : Environment.PROD;
    }

    /**
     * This constructor must not touch lookup, because the enum constants are built before the
     * static map is initialized.
     */
    Environment(final String environmentString) {
        this.environmentString = environmentString;
    }

    public String stringValue() {
        return environmentString;
    }
}
