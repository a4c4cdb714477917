/*
 * Holds names and limits for lifecycle handling; FRIENDLY_NAME and LOG_TAG share one value, and
 * TimeUnit computes both length limits in seconds, 10950 days giving 946080000.
 */
package app.lifecycle;

import java.util.concurrent.TimeUnit;

public final class LifecycleConstants {
    public static final String FRIENDLY_NAME = "Lifecycle";
    public static final String DATA_STORE_NAME = "AdobeMobile_Lifecycle";
    public static final String LOG_TAG = "Lifecycle";
    public static final int DEFAULT_LIFECYCLE_TIMEOUT = 300;
    // 7 days (604800 seconds)
    public static final long MAX_SESSION_LENGTH_SECONDS = TimeUnit.DAYS.toSeconds(7);
    // 10950 days (30 years), in seconds
    public static final long WRONG_EPOCH_MAX_LENGTH_SECONDS = TimeUnit.DAYS.toSeconds(10950);

    /**
     * Private so the class cannot be instantiated; only its static constants are used.
     */
    private LifecycleConstants() {
        // hidden constructor
    }
}
