package app.playback2

/**
 * Run by the up-next helper when playback ends with the countdown neither cancelled nor started:
 * the next video starts as if it had been picked. Nothing happens when no next video is known.
 */
internal class UpNextAutoPlayAction(private val fragment: PlaybackFragment) : () -> Unit {
    override fun invoke() {
        val helper = fragment.upNextViewHelper
        // Once up next was handled (the countdown's end already played the next video) nothing more.
        if (helper.overlayVm.isCancelled) return
        helper.currentNextVideo()?.let { helper.playNext(it.nextContent) }
    }
}
