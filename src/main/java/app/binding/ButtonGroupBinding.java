/*
 * Groups three plain buttons, an action button, a submit button and a radio group with its three
 * options, all held in final fields for direct access by callers.
 */
package app.binding;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class ButtonGroupBinding {
    public final Button actionButton;
    public final Button firstButton;
    public final RadioButton optionOne;
    public final RadioGroup optionGroup;
    public final RadioButton optionThree;
    public final RadioButton optionTwo;
    public final Button secondButton;
    public final Button submitButton;
    public final Button thirdButton;

    /**
     * Parameters follow a different order from the field declarations (the radio group and first
     * option come before the action button), so callers must pass arguments by this signature, not
     * by field order.
     */
    public ButtonGroupBinding(Button firstButton, Button secondButton, Button thirdButton, RadioGroup optionGroup, RadioButton optionOne, Button actionButton, RadioButton optionTwo, RadioButton optionThree, Button submitButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.optionGroup = optionGroup;
        this.optionOne = optionOne;
        this.actionButton = actionButton;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.submitButton = submitButton;
    }
}
