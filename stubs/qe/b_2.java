package qe;

import android.content.Context;
import io.branch.referral.Branch;
import io.branch.referral.PrefHelper;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the deep-link library's singleton internals (Branch 5.2.0) that the app's start
 * reaches into: the one instance, its preferences, link cache, request queue, context and
 * lifecycle callbacks. The real Branch singleton is made here and does the work.
 */
public class b_2 {
    public static b_2 t;

    public final Branch branch;
    public final Prefs b;
    public final Map<Object, String> i = new HashMap<>();
    public final c0_2 f;
    public Context d;
    public c_2 q;

    public b_2(Context context) {
        this.d = context;
        this.b = new Prefs(PrefHelper.getInstance(context));
        this.f = new c0_2(context);
        this.branch = Branch.getAutoInstance(context);
    }

    /** The library's preferences. */
    public static final class Prefs {
        private final PrefHelper helper;

        Prefs(PrefHelper helper) {
            this.helper = helper;
        }

        /** Stores the key; true when it differs from the stored one. */
        public boolean m(String key) {
            if (j_2.a) Branch.enableTestMode();
            return helper.setBranchKey(key);
        }
    }
}
