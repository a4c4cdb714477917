/*
 * Holds eight views of the about screen in final fields: a top bar, four text views and three
 * MyBingeButton buttons. There is no root accessor or lookup, and the caller passes views it has
 * already found to the constructor.
 */
package databinding;

import android.view.View;
import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.common.widgets.MyBingeButton;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/fragment_about.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentAboutBinding {
    public final AppTopBar topBar;
    public final StmTextView appVersionCodeText;
    public final StmTextView appVersionText;
    public final MyBingeButton dataCollectionButton;
    public final StmTextView modelText;
    public final StmTextView osVersionText;
    public final MyBingeButton privacyPolicyButton;
    public final MyBingeButton termsOfUseButton;

    /**
     * Four StmTextView and three MyBingeButton parameters sit side by side. Mixing up
     * appVersionCodeText and appVersionText, or any two of the buttons, compiles but puts text or
     * click handling on the wrong view.
     */
    public FragmentAboutBinding(AppTopBar topBar, StmTextView appVersionCodeText, StmTextView appVersionText, MyBingeButton dataCollectionButton, StmTextView modelText, StmTextView osVersionText, MyBingeButton privacyPolicyButton, MyBingeButton termsOfUseButton) {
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
