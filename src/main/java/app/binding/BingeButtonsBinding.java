/*
 * Keeps a top bar and two binge buttons in final fields, assigned once in the constructor without
 * any checks, for callers to read directly.
 */
package app.binding;

import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.common.widgets.MyBingeButton;

public final class BingeButtonsBinding {
    public final MyBingeButton firstBingeButton;
    public final MyBingeButton secondBingeButton;
    public final AppTopBar topBar;

    public BingeButtonsBinding(AppTopBar topBar, MyBingeButton firstBingeButton, MyBingeButton secondBingeButton) {
        this.topBar = topBar;
        this.firstBingeButton = firstBingeButton;
        this.secondBingeButton = secondBingeButton;
    }
}
