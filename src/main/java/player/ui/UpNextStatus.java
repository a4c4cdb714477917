/*
 * Immutable value pairing whether up-next shows with a countdown; equality and hashing use both
 * fields.
 */
package player.ui;

public final class UpNextStatus {
    public final long countDown;
    public final boolean showUpNext;

    public UpNextStatus(long countDown, boolean showUpNext) {
        this.showUpNext = showUpNext;
        this.countDown = countDown;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpNextStatus)) {
            return false;
        }
        UpNextStatus upNextStatus = (UpNextStatus) obj;
        if (this.showUpNext != upNextStatus.showUpNext) {
            return false;
        }
        return this.countDown == upNextStatus.countDown;
    }

    public int hashCode() {
        int i = this.showUpNext ? 1 : 0;
        long countDown = this.countDown;
        // Folds the long's high and low halves together in the same way as Long.hashCode; e.g.
        // showUpNext true with countDown 5 gives 31 + 5 = 36, and false with 2^32 gives 1.
        return (i * 31) + (int) (countDown ^ (countDown >>> 32));
    }

    public String toString() {
        return "UpNextStatus(showUpNext=" + this.showUpNext + ", countDown=" + this.countDown + ')';
    }
}
