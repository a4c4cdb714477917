package app.playback2

/**
 * Run by the up-next helper when playback ends with the countdown neither cancelled nor started:
 * the next video starts as if it had been picked. Nothing happens when no next video is known.
 */
internal class UpNextAutoPlayAction(private val fragment: PlaybackFragment) : () -> Unit {
    override fun invoke() {
        val helper = fragment.upNextViewHelper
        helper.currentNextVideo()?.let { helper.playNext(it.nextContent) }
    }
}
