/*
 * Renders a playback error screen as composable content: unless recomposition can be skipped, it
 * builds a PlaybackErrorUIModel from the player error, a diagnostics summary line and the action
 * set, and passes it to the composable function currently held in the host's
 * resourceSummaryContent.
 */
package app.playback2

import androidx.compose.runtime.Composer
import app.playback.ui.ActionSet
import app.playback.ui.PlaybackErrorUIModel
import diagnostics.DiagnosticItem
import player.diagnostics.PlayerDiagnostics
import playererror.PlayerError
import kotlin.jvm.functions.Function3

internal class ResourceSummaryLambda(
    private val host: PlaybackFragment,
    private val videoState: PlayerError,
    private val items: PlayerDiagnostics,
    private val actions: ActionSet
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed2: Int) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if (((changed2 and 0xb) xor 0x2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val content = host.resourceSummaryContent.value
            val items: PlayerDiagnostics = items
            val resources = host.resources
            // The summary drops diagnostics whose value is empty and shows each other as its
            // localized header, a space and its value, joined by " | "; headers Codec and Bitrate
            // with values h264 and empty give just "Codec h264".
            PlaybackErrorUIModel(
                videoState, DiagnosticItem.DiagnosticItems.buildItems(items)
                    .filter { item: DiagnosticItem ->
                        item.value.isNotEmpty()
                    }
                    .map { item: DiagnosticItem ->
                        "${
                            resources.getString(
                                item.headerResourceId
                            )
                        } ${item.value}"
                    }
                    .joinToString(" | "), actions
            ).let {
                (content as Function3<PlaybackErrorUIModel, Composer, Int, Unit>)
                    .invoke(
                        it,
                        composer,
                        8
                    )
            }

        }
    }

}
