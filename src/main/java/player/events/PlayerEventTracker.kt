/*
 * Translates player callbacks into event types on a PublishSubject and holds the counter and flags
 * that FinalEventFlusher reads and resets. It uses the same state-change rules as the generic
 * tracker and adds error handling. The listener is added only if the weak reference still holds a
 * player at construction, and this class's own code never changes eventCount, completed or
 * lastEvent.
 */
package player.events

import app.content.model2.PlayerEventModel
import app.media2.PlayerWrapper
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PlayerEventTracker(val playerRef: WeakReference<PlayerWrapper>) {

    val eventSubject = PublishSubject.create<PlayerEventModel.EventType>()
    val unit: TimeUnit = TimeUnit.MILLISECONDS
    val eventCount = AtomicInteger(0)
    val buffer = CompositeDisposable()
    var completed = false
    var lastEvent: PlayerEventModel? = null

    init {
        val listener = object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        if (eventCount.get() == 0 && playWhenReady) {
                            eventSubject.onNext(PlayerEventModel.EventType.PlaybackEventType.StartEvent)
                        } else if (eventCount.get() > 0) {
                            eventSubject.onNext(PlayerEventModel.EventType.PlaybackEventType.StopEvent)
                        }
                    }
                    Player.STATE_ENDED -> {
                        // The stop on end is skipped when the last recorded event already has
                        // COMPLETE state, so a finished run is not reported twice; a null
                        // lastEvent still emits.
                        if (lastEvent?.playbackState != PlayerEventModel.PlaybackState.COMPLETE) {
                            eventSubject.onNext(PlayerEventModel.EventType.PlaybackEventType.StopEvent)
                        }
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                eventSubject.onNext(PlayerEventModel.EventType.PlaybackEventType.BufferEvent)
                // After the error is reported as a BufferEvent, every disposable in buffer is
                // disposed, while the container itself stays usable.
                buffer.clear()
            }
        }
        playerRef.get()?.addListener(listener)
    }
}
