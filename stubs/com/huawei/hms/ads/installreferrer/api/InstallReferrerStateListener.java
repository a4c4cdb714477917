// Stand-in for the one type of Huawei's install-referrer library (not served here) that the deep-link
// library (io.branch) implements: the JVM's verifier loads it with Branch's referrer classes, where a
// device only would if the library were there. Branch checks for the library before it uses it.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
