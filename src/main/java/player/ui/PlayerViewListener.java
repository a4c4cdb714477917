/*
 * Notified with a PlayerIDModel when a player view is shown or hidden.
 */
package player.ui;

import app.content.model2.PlayerIDModel;

public interface PlayerViewListener {
    void onHide(PlayerIDModel playerIDModel);

    void onShow(PlayerIDModel playerIDModel);
}
