package io.branch.referral;

import android.content.Context;
import org.json.JSONObject;

/**
 * Opens to the stand-ins in qe/ the parts of the deep-link library (Branch 5.2.0) that its
 * package keeps to itself: its request queue and its pre-install file reader.
 */
public final class BranchInternals {
    private BranchInternals() {
    }

    public static int queueSize(Context context) {
        return ServerRequestQueue.getInstance(context).getSize();
    }

    public static void queueClear(Context context) {
        ServerRequestQueue.getInstance(context).clear();
    }

    public static void queueRemoveAt(Context context, int index) {
        ServerRequestQueue.getInstance(context).removeAt(index);
    }

    public static void readPreinstallFile(JSONObject content, Branch branch, Context context) {
        BranchPreinstall.getBranchFileContent(content, branch, context);
    }
}
