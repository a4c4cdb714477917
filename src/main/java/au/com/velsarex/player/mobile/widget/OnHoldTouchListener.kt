/*
 * Repeats an action while a view is held, and treats a short press as a click. A down event starts
 * an RxJava timer that calls onHoldAction on the main thread every 200 ms, starting 200 ms after
 * the press. Up or cancel clears the timer and calls performClick only if the action never ran.
 * The listener also observes the lifecycle and clears the timer when the owner pauses.
 */
package au.com.velsarex.player.mobile.widget

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.disposables.CompositeDisposable

class OnHoldTouchListener(
    lifecycleOwner: LifecycleOwner,
    private val onHoldAction: () -> Unit
) : View.OnTouchListener, LifecycleObserver {

    private var holdDisposable = CompositeDisposable()
    /**
     * Decides at release time between a click and a hold; for example, a 450 ms hold runs the
     * action at 200 and 400 ms with no click, while a 150 ms press only clicks.
     */
    private var holdFired = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                holdFired = false
                v.isPressed = true
                val disposable = io.reactivex.rxjava3.core.Observable
                    .interval(
                        200,
                        200,
                        TimeUnit.MILLISECONDS,
                        io.reactivex.rxjava3.schedulers.Schedulers.computation()
                    ).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            onHoldAction()
                            holdFired = true
                        },
                        {
                            it.printStackTrace()
                        },
                        io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
                    )

                holdDisposable.add(disposable)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                v.isPressed = false
                if (!holdFired) {
                    v.performClick()
                }
                // clear stops the running timer but leaves the container usable for the next
                // press.
                holdDisposable.clear()
            }
        }

        // Consuming every event keeps the later up and cancel events coming to this listener, so
        // the timer is always stopped.
        return true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun dispose() {
        // Stops a running timer when the owner pauses.
        holdDisposable.clear()
    }
}
