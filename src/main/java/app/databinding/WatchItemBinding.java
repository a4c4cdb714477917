package app.databinding;

import android.view.View;
import au.com.velsarex.common.widgets.core.FSButton;
import au.com.velsarex.common.widgets.core.ResumeProgressView;

/**
 * Holds the views of layout/item_hero_watch_item.xml that the code reads; references never change after
 * construction.
 */
public final class WatchItemBinding {
    public final ResumeProgressView resumeProgress;
    public final FSButton watchButton;

    public WatchItemBinding(ResumeProgressView resumeProgress, FSButton watchButton) {
        this.resumeProgress = resumeProgress;
        this.watchButton = watchButton;
    }
}
