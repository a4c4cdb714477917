/*
 * Clock2 backed by the wall clock, giving milliseconds since the Unix epoch from a new Date.
 */
package time;

import java.util.Date;

public final class SystemClock implements Clock2 {
    @Override
    public long currentTimeMillis() {
        return new Date().getTime();
    }
}
