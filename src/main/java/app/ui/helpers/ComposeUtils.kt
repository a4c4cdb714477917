/*
 * Gathers static helpers for UI code, all in the companion object, sharing no state.
 * rememberSavedState keeps a value in composition slots, restores it through a saver from a
 * saveable registry and registers an effect so it can be saved again. The other helpers wrap a
 * started suspend function in swapped context state, set constraints on layout ids, build a
 * LiveData from a loader's Flowable, and handle list access, enum preferences and bit packing. In
 * rememberSavedState, each composer.o group must be closed by a matching composer.x.
 */
package app.ui.helpers

import a1.m0_2
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.annotation.IdRes
import androidx.compose.ui.platform.v1_2
import androidx.constraintlayout.widget.b_2
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import au.com.velsarex.ares.R
import genre.MultiCallback
import app.profile.ActionConsumer
import j0.b1_2
import j0.h_2
import j0.j0_2
import livedata.MediatorObserver
import app.auth.FunctionAdapter
import utils.FlowableLoader
import v0.f_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ComposeUtils : ViewBinder, v1_2 {

    constructor()

    // The view is not retained.
    constructor(view: View)

    companion object {
        // Index 0 of this array is the icon attribute and index 1 is the text attribute, so
        // lookups by position depend on this order.
        @JvmField
        val iconAndTextAttrs = intArrayOf(R.attr.icon, R.attr.text)

        @JvmStatic
        fun f_2.clipToShape(shape: m0_2): f_2 =
            aa.c_2.b(this, 0.0f, 0.0f, 0.0f, shape, true, 10239)

        // Remembers a value that is restored from the saveable registry; bit 2 of defaults selects the default saver.
        @JvmStatic
        fun rememberSavedState(
            inputs: Array<Any?>,
            saver: s0.o_2<Any?, Any>?,
            init: () -> Any?,
            composer: h_2,
            defaults: Int
        ): Any? {
            var saverToUse = saver
            // Groups open at each composer.o and close at each composer.x; the pairs here are
            // nested, so adding or removing one call without its partner unbalances the
            // composition.
            composer.o(1059366159)
            if (defaults and 2 != 0) {
                saverToUse = s0.n_2.a_5
            }
            var restoredValue: Any? = null
            composer.o(1059366416)
            // The slot key is written in base 36, so a key of 1295 becomes "zz".
            val key = composer.w().toString(36)
            composer.x()
            if (saverToUse == null) {
                throw NullPointerException("null cannot be cast to non-null type androidx.compose.runtime.saveable.Saver<T of androidx.compose.runtime.saveable.RememberSaveableKt.rememberSaveable, kotlin.Any>")
            }
            val registry = composer.u(s0.l_2.a_5) as s0.i_2?
            val keys = inputs.copyOf()
            composer.o(-3685570)
            var changed = false
            // Every input is passed to composer.y even after one reports a change, because `or`
            // does not short-circuit.
            for (input in keys) {
                changed = changed or composer.y(input)
            }
            var value = composer.p()
            // The value is computed again when any input changed or the slot still holds the empty
            // sentinel, which is the case on first composition.
            if (changed || value === h_2.a_2.a) {
                if (registry != null) {
                    val restored = registry.c(key)
                    if (restored != null) {
                        restoredValue = saverToUse.b(restored)
                    }
                }
                // init() runs when there is no registry, nothing is stored under the key, or the
                // saver's b returns null.
                value = restoredValue ?: init()
                composer.k(value)
            }
            composer.x()
            composer.o(-3687241)
            var saverHolder = composer.p()
            val empty = h_2.a_2.a
            if (saverHolder === empty) {
                saverHolder = c1.c_2.e(saverToUse)
                composer.k(saverHolder)
            }
            composer.x()
            @Suppress("UNCHECKED_CAST")
            val saverState = saverHolder as b1_2<Any?>
            saverState.value = saverToUse
            if (registry != null) {
                val effect = s0.d_2(registry, key, saverState, value)
                composer.o(592134824)
                composer.o(-3686095)
                // The effect is stored again only if the registry, key or value changed, or if its
                // slot is empty.
                val effectChanged = composer.y(registry) or composer.y(key) or composer.y(value)
                val remembered = composer.p()
                if (effectChanged || remembered === empty) {
                    composer.k(j0_2(effect))
                }
                composer.x()
                composer.x()
            }
            composer.x()
            return value
        }

        @JvmStatic
        suspend fun withContextAndScope(context: CoroutineContext, value: Any?, scope: Any?, function: suspend (Any?) -> Any?): Any? =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                val oldState = bg.z_2.c(context, scope)
                // The finally block runs as soon as this call returns, which also happens when the
                // function suspends, so bg.z_2 holds the swapped state only while the first
                // synchronous part runs.
                try {
                    function.startCoroutineUninterceptedOrReturn(value, ag.s_2(continuation, context))
                } finally {
                    bg.z_2.a(context, oldState)
                }
            }

        @JvmStatic
        fun Context.getBorderStrokeWidth(): Int = resources.getDimensionPixelSize(R.dimen.border_stroke_width)

        @JvmStatic
        fun b_2.constrainAllIds(ids: ArrayList<Int>) =
            ids.forEach {
                // Every id gets the default constraints, but with a null ratio instead of
                // "H,16:9".
                constrainWidget(
                    it,
                    dimensionRatio = null
                )
            }

        @JvmStatic
        fun b_2.constrainWidget(@IdRes
            id: Int,
            startRelationId: Int = 0,
            topRelationId: Int = 0,
            bottomRelationId: Int = 0,
            endRelationId: Int = 0,
            bias: Float = 0.0f,
            dimensionRatio: String? = "H,16:9",
            centerBias: Float = 0.5f,
            sizeInPixel: Int = 0,
            sizePercent: Float = 1.0f
        ) {
            h(id, startRelationId)
            g(id, topRelationId)
            q(id, 4, bottomRelationId)
            q(id, 7, endRelationId)
            // Fields e.m and e.l are set together, and centerBias and sizeInPixel are each written
            // to two fields, so both axes receive the same value.
            k(id).e.m = bias
            k(id).e.l = true
            p(id, dimensionRatio)
            k(id).d.x = centerBias
            k(id).d.w = centerBias
            k(id).d.W = sizeInPixel
            k(id).d.V = sizeInPixel
            k(id).d.d0 = sizePercent
        }

        @JvmStatic
        fun fromLoader(loadFunction: () -> Any?): MediatorLiveData<Any?> {
            // BUFFER keeps every emitted item rather than dropping any when the consumer falls
            // behind.
            val backPressure = ue.a_2.BUFFER
            val loader = FlowableLoader(loadFunction, backPressure)
            val resultLiveData = MediatorLiveData<Any?>()
            val sourceLiveData = MutableLiveData<Any?>()
            resultLiveData.addSource(sourceLiveData, MediatorObserver(sourceLiveData, resultLiveData, true))
            @Suppress("UNCHECKED_CAST")
            val flowable = loader.invoke() as ue.e_2<Any?>
            val liveDataFromRxSource = LiveDataReactiveStreams.fromPublisher(
                ef.i_2(
                    ef.d_2(
                        ef.b_2(flowable, ActionConsumer(sourceLiveData, 5)),
                        FunctionAdapter(4)
                    ),
                    MultiCallback(2)
                )
            )
            // Consecutive equal values are dropped, so a repeated emission does not notify
            // observers again.
            val distinctLiveData = Transformations.distinctUntilChanged(liveDataFromRxSource)
            resultLiveData.addSource(distinctLiveData, MediatorObserver(distinctLiveData, resultLiveData, false))
            return resultLiveData
        }

        @JvmStatic
        fun SharedPreferences.Editor.putEnum(key: String, value: Enum<*>) {
            // Only the ordinal is stored, so reordering the enum constants changes which constant
            // a saved int such as 2 reads back as.
            putInt(key, value.ordinal)
        }

        // getOrNull returns null both when the list has fewer than four elements and when the
        // element is null, so a stored null also throws. The same holds for getSecond and
        // getThird.
        @JvmStatic
        fun <T> ArrayList<T>.getFourth(): T =
            getOrNull(3) ?: throw NoSuchElementException("Fourth element not found")

        @JvmStatic
        fun <T> ArrayList<T>.getSecond(): T =
            getOrNull(1) ?: throw NoSuchElementException("Second element not found")

        @JvmStatic
        fun <T> ArrayList<T>.getThird(): T =
            getOrNull(2) ?: throw NoSuchElementException("Third element not found")

        // Packs a into the high 32 bits and b into the low 32 bits.
        @JvmStatic
        fun packIntPair(a: Int, b: Int): Long {
            // The mask stops b from being sign-extended: a = 1 and b = -1 give 0x1FFFFFFFF,
            // whereas without the mask every high bit would be set.
            return (b.toLong() and 0xffffffffL) or (a.toLong() shl 32)
        }
    }
}
