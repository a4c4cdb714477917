/*
 * Watches a player through a weak reference and turns its state changes into playback event types
 * on a PublishSubject. eventCount, completed and lastEvent are public state that other classes,
 * such as the position flusher, read and reset; this listener only reads them. The listener is
 * registered once at construction, and if the reference is already empty no listener is added.
 */
package player.events

import app.content.model2.PlayerEventModel
import app.media2.PlayerWrapper
import com.google.android.exoplayer2.Player
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.disposables.CompositeDisposable

class GenericPlayerEventTracker(val playerRef: WeakReference<PlayerWrapper>) {

    val eventSubject: PublishSubject<PlayerEventModel.EventType.PlaybackEventType> = PublishSubject.create()
    val unit: TimeUnit = TimeUnit.MILLISECONDS
    val eventCount = AtomicInteger(0)
    val buffer: CompositeDisposable = CompositeDisposable()
    var completed = false
    var lastEvent: PlayerEventModel? = null

    init {
        val listener = object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        // A start is emitted only while nothing has been counted and playback
                        // should proceed; once the count is above zero, a ready state reports a
                        // stop instead, and a zero count with playWhenReady false emits nothing.
                        if (eventCount.get() == 0 && playWhenReady) {
                            eventSubject.onNext(PlayerEventModel.EventType.PlaybackEventType.StartEvent)
                        } else if (eventCount.get() > 0) {
                            eventSubject.onNext(PlayerEventModel.EventType.PlaybackEventType.StopEvent)
                        }
                    }
                    Player.STATE_ENDED -> {
                        if (lastEvent?.playbackState != PlayerEventModel.PlaybackState.COMPLETE) {
                            eventSubject.onNext(PlayerEventModel.EventType.PlaybackEventType.StopEvent)
                        }
                    }
                }
            }
        }

        playerRef.get()?.addListener(listener)
    }
}
