/*
 * Groups unrelated helpers behind one class, mostly as static companion members. SurfaceWithClick
 * and ContentContainer differ only in the interaction modifier they build, and both delegate
 * drawing and the content colour and elevation locals to LayoutContent. observeAsState mirrors a
 * LiveData into Compose state for as long as it stays in composition. setVisibility writes a
 * View's visibility bits directly through a reflective field handle that is cached in companion
 * fields and shared by every instance. createInAppView wraps an in-app message view and attaches
 * click listeners to its close and action buttons.
 */
package app.compose.utils

import android.util.Log
import android.view.View
import android.view.animation.Animation
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material.LocalAbsoluteElevation
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import auth.AuthClient
import cd.Releasable
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.models.inappmessage.IInAppMessage
import java.lang.reflect.Field
import kotlinx.coroutines.flow.FlowCollector
import token.BearerTokenSubscriber

class ViewUtilsBase : Releasable {
    companion object {
        /** Marker stored as a node's next reference; it is read as "no next node". */
        @JvmField
        val CLOSED = Symbol("CLOSED")

        /**
         * Cached reflective handle on View's flags field; it stays null if the lookup failed, and
         * setVisibility then does nothing.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Set after the first lookup attempt, whether or not it succeeded, so later calls reuse
         * the cached result instead of reflecting again.
         */
        @JvmField
        var viewFlagsFetched: Boolean = false

        @JvmField
        var instance: ViewUtilsBase? = null

        @Suppress("LongParameterList")
        @Composable
        @JvmStatic
        fun SurfaceWithClick(
            onClick: () -> Unit,
            modifier: Modifier = Modifier,
            shape: Shape = RectangleShape,
            color: Color = MaterialTheme.colors.surface,
            contentColor: Color = contentColorFor(color),
            elevation: Dp = 0.dp,
            interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
            indication: Indication? = LocalIndication.current,
            enabled: Boolean = true,
            label: String? = null,
            semanticsRole: Role? = null,
            content: @Composable () -> Unit
        ) {
            // Every click option is forwarded unchanged. LayoutContent appends this modifier after
            // the clip, so the indication is drawn inside the shape.
            val clickModifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                onClickLabel = label,
                role = semanticsRole,
                onClick = onClick
            )
            LayoutContent(
                modifier = modifier.composed(factory = h0.j3_2.f),
                shape = shape,
                color = color,
                contentColor = contentColor,
                elevation = elevation,
                interactionModifier = clickModifier,
                content = content
            )
        }

        @Suppress("LongParameterList")
        @Composable
        @JvmStatic
        fun ContentContainer(
            modifier: Modifier = Modifier,
            shape: Shape = RectangleShape,
            color: Color = MaterialTheme.colors.surface,
            contentColor: Color = contentColorFor(color),
            elevation: Dp = 0.dp,
            content: @Composable () -> Unit
        ) {
            // This interaction modifier adds semantics without merging descendants and a pointer
            // block that handles nothing, so the container gets no click behaviour.
            LayoutContent(
                modifier = modifier,
                shape = shape,
                color = color,
                contentColor = contentColor,
                elevation = elevation,
                interactionModifier = Modifier
                    .semantics(mergeDescendants = false) {}
                    .pointerInput(Unit) {},
                content = content
            )
        }

        @Suppress("LongParameterList")
        @Composable
        @JvmStatic
        fun LayoutContent(
            modifier: Modifier,
            shape: Shape,
            color: Color,
            contentColor: Color,
            elevation: Dp,
            interactionModifier: Modifier,
            content: @Composable () -> Unit
        ) {
            val elevationOverlay = LocalElevationOverlay.current
            // Elevations accumulate down the tree: inside a parent at 2.dp, a surface with
            // elevation 4.dp uses and provides 6.dp.
            val absoluteElevation = LocalAbsoluteElevation.current + elevation
            // The elevation overlay is only applied to the theme's surface colour
            val containerColor = if (color == MaterialTheme.colors.surface && elevationOverlay != null) {
                elevationOverlay.apply(color, absoluteElevation)
            } else {
                color
            }
            CompositionLocalProvider(
                LocalContentColor provides contentColor,
                LocalAbsoluteElevation provides absoluteElevation
            ) {
                // The order matters. The shadow is drawn unclipped outside the shape, then the
                // background fills the shape, and the clip after it bounds the content and
                // interaction. propagateMinConstraints passes the surface's minimum size on to the
                // content.
                Box(
                    modifier
                        .shadow(elevation, shape, clip = false)
                        .background(containerColor, shape)
                        .clip(shape)
                        .then(interactionModifier),
                    propagateMinConstraints = true
                ) {
                    content()
                }
            }
        }

        @Composable
        @JvmStatic
        fun observeAsState(data: LiveData<Any?>): MutableState<Any?> {
            // The value is read on every recomposition, but remember keeps only the first one as
            // the initial state.
            val initialValue = data.value
            val lifecycleOwner = LocalLifecycleOwner.current
            val state = remember { mutableStateOf(initialValue) }
            // Keyed on both the LiveData and the owner, so changing either removes the old
            // observer and registers a new one. The state is not reset, so it keeps its last value
            // until the new source delivers one.
            DisposableEffect(data, lifecycleOwner) {
                val observer = Observer<Any?> { state.value = it }
                data.observe(lifecycleOwner, observer)
                onDispose { data.removeObserver(observer) }
            }
            return state
        }

        /**
         * Never returns normally: after the emit completes, it always throws the exception built
         * from the collector.
         */
        @JvmStatic
        suspend fun emitValue(
            collector: FlowCollector<Any?>,
            value: Any?,
        ): Nothing {
            collector.emit(value)
            throw ag.a_2(collector)
        }

        @JvmStatic
        fun bearerTokenSingle(
            client: AuthClient,
            auth0BearerToken: String,
            auth0scope: String,
        ): hf.a_2<*> {
            // Builds a BearerTokenSubscriber from the client, token and scope, and wraps it in
            // hf.a_2.
            return hf.a_2(BearerTokenSubscriber(client, auth0BearerToken, auth0scope))
        }
    }

    /**
     * Does nothing, because instances hold no state of their own.
     */
    override fun release() { }

    fun setVisibility(visibility: Int, view: View) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField?.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        // Example: flags 0x4008 with visibility 4 gives 0x4000 or 4, which is 0x4004, so the other
        // bits are kept.
        if (viewFlagsField != null) {
            try {
                val flags = viewFlagsField?.getInt(view)!!
                // Only the visibility bits (0xC) of the flags are replaced
                viewFlagsField?.setInt(view, visibility or (flags and 12.inv()))
            } catch (e: IllegalAccessException) { }
        }
    }

    fun createInAppView(
        view: View,
        message: IInAppMessage,
        lifecycleListener: hc.j_2,
        provider: BrazeConfigurationProvider,
        openingAnimation: Animation?,
        closingAnimation: Animation?,
        clickableView: View?,
        buttons: List<View>?,
        closeButton: View?
    ): ec.j_2 {
        // The cast throws ClassCastException if the listener is not an hc.b_2.
        val wrapper = ec.d_2(view, message, lifecycleListener as hc.b_2, provider, openingAnimation, closingAnimation, clickableView)
        if (closeButton != null) {
            closeButton.setOnClickListener(ec.b_2())
        }
        // The list is stored on the wrapper before each button gets a listener bound to that same
        // wrapper.
        buttons?.let {
            wrapper.k = buttons
            buttons.forEach { button ->
                button.setOnClickListener(c5.r(wrapper, 3))
            }
        }
        return wrapper
    }
}
