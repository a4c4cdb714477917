/*
 * Click handler that, on every click, passes its stored on/off settings view and toggle callback
 * to OnOffSettingsMenuView.setOffChecked. The clicked view itself is ignored, so the same handler
 * behaves the same on any view.
 */
package app.rating;

import android.view.View;

import au.com.velsarex.common.widgets.OnOffSettingsMenuView;

import kotlin.jvm.functions.Function1;

public final class SettingsMenuClickListener implements View.OnClickListener {
    public final Function1 $onToggle;
    public final OnOffSettingsMenuView $settingsView;

    public SettingsMenuClickListener(OnOffSettingsMenuView onOffSettingsMenuView, Function1 function1) {
        this.$settingsView = onOffSettingsMenuView;
        this.$onToggle = function1;
    }

    @Override
    public final void onClick(View it) {
        OnOffSettingsMenuView.setOffChecked(this.$settingsView, this.$onToggle);
    }
}
