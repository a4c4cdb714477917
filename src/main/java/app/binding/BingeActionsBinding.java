/*
 * Holds a top bar and three binge buttons in final fields, set once by the constructor and read
 * directly by callers; nothing is looked up or checked, so whatever is passed is kept.
 */
package app.binding;

import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.common.widgets.MyBingeButton;

public final class BingeActionsBinding {
    public final MyBingeButton firstBingeButton;
    public final MyBingeButton secondBingeButton;
    public final MyBingeButton thirdBingeButton;
    public final AppTopBar topBar;

    public BingeActionsBinding(AppTopBar topBar, MyBingeButton firstBingeButton, MyBingeButton secondBingeButton, MyBingeButton thirdBingeButton) {
        this.topBar = topBar;
        this.firstBingeButton = firstBingeButton;
        this.secondBingeButton = secondBingeButton;
        this.thirdBingeButton = thirdBingeButton;
    }
}
