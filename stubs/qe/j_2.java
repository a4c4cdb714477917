package qe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import io.branch.referral.BranchUtil;

/**
 * Stands in for the deep-link library's test-mode switch (Branch 5.2.0): the flag, and the
 * reading of the manifest's io.branch.sdk.TestMode meta-data.
 */
public class j_2 {
    public static boolean a;

    public static boolean a(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("io.branch.sdk.TestMode")) {
                return info.metaData.getBoolean("io.branch.sdk.TestMode", false);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return BranchUtil.isTestModeEnabled();
    }
}
