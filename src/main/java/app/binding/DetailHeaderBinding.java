package app.binding;

import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.common.widgets.MyBingeButton;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Holds the detail header's top bar, four text views and three buttons.
 */
public final class DetailHeaderBinding {
    public final MyBingeButton addButton;
    public final FSTextView genreText;
    public final MyBingeButton playButton;
    public final FSTextView ratingText;
    public final MyBingeButton shareButton;
    public final FSTextView subtitleText;
    public final FSTextView titleText;
    public final AppTopBar topBar;

    /**
     * Arguments are positional and do not follow field order; rating text comes between the play
     * button and genre text.
     */
    public DetailHeaderBinding(AppTopBar topBar, FSTextView titleText, FSTextView subtitleText, MyBingeButton playButton, FSTextView ratingText, FSTextView genreText, MyBingeButton addButton, MyBingeButton shareButton) {
        this.topBar = topBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.playButton = playButton;
        this.ratingText = ratingText;
        this.genreText = genreText;
        this.addButton = addButton;
        this.shareButton = shareButton;
    }
}
