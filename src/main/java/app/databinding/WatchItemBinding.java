package app.databinding;

import android.view.View;
import au.com.velsarex.widgets.core.StmButton;
import au.com.velsarex.common.widgets.core.ResumeProgressView;

/**
 * Holds the views of layout/item_hero_watch_item.xml that the code reads; references never change after
 * construction.
 */
public final class WatchItemBinding {
    public final ResumeProgressView resumeProgress;
    public final StmButton watchButton;

    public WatchItemBinding(ResumeProgressView resumeProgress, StmButton watchButton) {
        this.resumeProgress = resumeProgress;
        this.watchButton = watchButton;
    }
}
