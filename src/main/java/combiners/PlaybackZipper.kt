package combiners

import app.content.model2.PlaybackModel
import app.content.model2.Timestamped
import app.playback.ui.PlaybackUIModel
import io.reactivex.rxjava3.functions.BiFunction

/** Zips two loads into one model, chosen by kind: 2 the playback and its start card. */
class PlaybackZipper(private val kind: Int) : BiFunction<Any, Any, Any> {
    override fun apply(first: Any, second: Any): Any = when (kind) {
        2 -> PlaybackUIModel(first as PlaybackModel, second as Timestamped)
        else -> throw IllegalArgumentException("PlaybackZipper kind $kind")
    }
}
