package databinding;

import android.view.View;
import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.common.widgets.MyBingeButton;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Holds the views of layout/fragment_about.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentAboutBinding {
    public final AppTopBar topBar;
    public final FSTextView appVersionCodeText;
    public final FSTextView appVersionText;
    public final MyBingeButton dataCollectionButton;
    public final FSTextView modelText;
    public final FSTextView osVersionText;
    public final MyBingeButton privacyPolicyButton;
    public final MyBingeButton termsOfUseButton;

    public FragmentAboutBinding(AppTopBar topBar, FSTextView appVersionCodeText, FSTextView appVersionText, MyBingeButton dataCollectionButton, FSTextView modelText, FSTextView osVersionText, MyBingeButton privacyPolicyButton, MyBingeButton termsOfUseButton) {
        this.topBar = topBar;
        this.appVersionCodeText = appVersionCodeText;
        this.appVersionText = appVersionText;
        this.dataCollectionButton = dataCollectionButton;
        this.modelText = modelText;
        this.osVersionText = osVersionText;
        this.privacyPolicyButton = privacyPolicyButton;
        this.termsOfUseButton = termsOfUseButton;
    }
}
