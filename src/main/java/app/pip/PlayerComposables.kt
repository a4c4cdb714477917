/*
 * Holds three composable lambdas, each built once by e2_2.j with its own fixed integer key. Only
 * playerErrorContent draws anything: it hands its model to PlayerErrorView.showPlayerError. The
 * overlay and placeholder lambdas take their arguments but render nothing.
 */
package app.pip

import androidx.compose.ui.platform.e2_2
import app.playback.ui.PlaybackErrorUIModel
import app.playback3.PlayerErrorView
import app.content.model2.ContentReference
import app.content.model2.PlaybackModel
import app.content.model2.Timestamped
import j0.h_2

object PlayerComposables {

    @JvmField
    var playerErrorContent = e2_2.j(-985541158,
        { playerErrorUIModel: PlaybackErrorUIModel, composer: h_2, changed: Int ->
            var changedBits = changed
            // When the 0xE bits of changed are clear, 4 or 2 is ORed in depending on composer.y
            // for the model. Only those bits, plus 8, are passed on to showPlayerError.
            if (changedBits and 0xE == 0) {
                changedBits = changedBits or (if (composer.y(playerErrorUIModel)) 4 else 2)
            }
            if (changedBits and 0x5B != 0x12 || !composer.e()) {
                PlayerErrorView.showPlayerError(playerErrorUIModel, composer, (changedBits and 0xE) or 8)
            } else {
                composer.v()
            }
        },
        false
    )

    @JvmField
    var emptyOverlayContent = e2_2.j(-985541396,
        { _: ContentReference, _: Timestamped, composer: h_2, changed: Int ->
            if (changed and 0xB != 2 || !composer.e()) {
                // Empty overlay — nothing to render
            } else {
                composer.v()
            }
        },
        false
    )

    @JvmField
    var placeholderContent = e2_2.j(-985540573,
        { _: PlaybackModel?, composer: h_2, changed: Int ->
            if (changed and 0xB != 2 || !composer.e()) {
                // Placeholder — nothing to render
            } else {
                composer.v()
            }
        },
        false
    )
}
