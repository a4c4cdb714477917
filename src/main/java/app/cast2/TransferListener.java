/*
 * Callback reporting transfer progress as current against total, plus a completion flag.
 */
package app.cast2;

public interface TransferListener {
    public void onTransferred(long current, long total, boolean finished);
}
