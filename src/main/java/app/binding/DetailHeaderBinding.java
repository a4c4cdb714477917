/*
 * Gathers a detail header's top bar, four text views for title, subtitle, rating and genre, and
 * play, add and share buttons into final fields set once by the constructor.
 */
package app.binding;

import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.common.widgets.MyBingeButton;
import au.com.velsarex.widgets.core.StmTextView;

public final class DetailHeaderBinding {
    public final MyBingeButton addButton;
    public final StmTextView genreText;
    public final MyBingeButton playButton;
    public final StmTextView ratingText;
    public final MyBingeButton shareButton;
    public final StmTextView subtitleText;
    public final StmTextView titleText;
    public final AppTopBar topBar;

    /**
     * Arguments mix text views and buttons in an order unlike the field list (play sits between
     * subtitle and rating), so each must be passed by position as declared here.
     */
    public DetailHeaderBinding(AppTopBar topBar, StmTextView titleText, StmTextView subtitleText, MyBingeButton playButton, StmTextView ratingText, StmTextView genreText, MyBingeButton addButton, MyBingeButton shareButton) {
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
