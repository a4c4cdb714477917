/*
 * Contract for setting and querying an active flag, checking readiness, and releasing.
 */
package app.network;

public interface ActivityController {
    void setActive(boolean active);
    boolean isActive();
    boolean isReady();
    void release();
}
