package qe;

import android.content.Context;
import io.branch.referral.BranchInternals;
import java.util.AbstractList;
import java.util.List;

/**
 * Stands in for the deep-link library's request queue (Branch 5.2.0): its list of waiting
 * requests, a live view of the library's own queue, which stores itself on each removal.
 */
public class c0_2 {
    public final List<Object> c;

    c0_2(final Context context) {
        c = new AbstractList<Object>() {
            @Override
            public Object get(int index) {
                throw new IndexOutOfBoundsException("requests are read by the library");
            }

            @Override
            public int size() {
                return BranchInternals.queueSize(context);
            }

            @Override
            public void clear() {
                BranchInternals.queueClear(context);
            }

            @Override
            public Object remove(int index) {
                BranchInternals.queueRemoveAt(context, index);
                return null;
            }
        };
    }

    /** Stores the queue: the library already stored it on each removal. */
    public void d() {
    }
}
