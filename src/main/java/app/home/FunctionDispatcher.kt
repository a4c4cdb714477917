/*
 * Groups home, skip-marker and player callbacks behind one class, picked by target and kind. apply
 * branches on kind: 0 builds a content source for a click-through, 1 wraps a NextVideoTimerFlow in
 * LiveData, and any other kind checks player frame drops. getApiEndpoint and onComplete ignore
 * kind and cast target to a String or to a completion listener.
 */
package app.home

import android.net.Uri
import androidx.compose.ui.platform.s2_2
import app.content.model2.CreditMarkerModel
import app.media2.PlayerWrapper
import app.playback.vm.NextVideoTimerFlow
import app.playback.vm.SkipMarkerViewModel
import app.livedata.LiveDataFactory
import au.com.velsarex.network.model.home.ClickThrough
import com.braze.Braze
import com.appboy.IBrazeEndpointProvider
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class FunctionDispatcher(
    private val target: Any?,
    private val kind: Int
) : androidx.arch.core.util.Function<Any, Any>,
    io.reactivex.rxjava3.functions.Function<Any, Any>,
    OnCompleteListener<Any?>,
    IBrazeEndpointProvider {

    override fun apply(p0: Any): Any = when (kind) {
        0 -> {
            val __this = target as HomeViewModel
            val clickThrough = p0 as ClickThrough

            // A new supplier captures both the view model and this click-through, so each
            // click-through gets its own source.
            s2_2.f(false, ContentObservableSupplier(__this, clickThrough), 3)
        }
        1 -> {
            val __this = target as SkipMarkerViewModel
            val markers = p0 as CreditMarkerModel

            LiveDataFactory.create(
                NextVideoTimerFlow(
                    __this,
                    markers
                )
            )
        }
        else -> {
            val __this = target as PlayerWrapper
            val t = p0 as Long

            // Frame rate is truncated, so 29.97 gives 29; an unknown format gives 0.
            val fps = (
                    __this.player.videoFormat?.frameRate
                        ?: 0f
                    ).toInt()

            val droppedCount = __this.player.videoDecoderCounters?.maxConsecutiveDroppedBufferCount
                ?: 0

            // True when the longest run of dropped buffers does not exceed fps. For example, 29
            // fps with 30 dropped gives false, and without decoder counters the count is 0, giving
            // true.
            droppedCount <= fps
        }
    }

    /**
     * Braze's configured custom endpoint (target) applied to the request's uri: the SDK's own
     * private step, reached by reflection.
     */
    override fun getApiEndpoint(suffix: Uri): Uri {
        val step = Braze::class.java.getDeclaredMethod(
            "setConfiguredCustomEndpoint\$lambda-12\$lambda-11", String::class.java, Uri::class.java
        )
        step.isAccessible = true
        // The step is static, so invoke gets a null receiver; target must be the endpoint string.
        return step.invoke(null, target as String, suffix) as Uri
    }

    // The completed task is handed on to the target's own completion step.
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(p0: Task<Any?>): Unit = (target as OnCompleteListener<Any?>).onComplete(p0)
}
