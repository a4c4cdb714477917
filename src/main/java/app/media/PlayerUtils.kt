/*
 * Top-level helpers for a media player app: Cast session lookup, player control hiding, Glide
 * image loading, TV and picture-in-picture checks, menu selection updates, and small numeric and
 * byte utilities. The functions share no state and can be called in any order. constrainRange
 * reads the layout that packTextRange writes, and getRemoteMediaClient builds on getCastSession.
 */
package app.media

import android.content.Context
import android.content.res.Configuration.UI_MODE_TYPE_MASK
import android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
import android.os.Build
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.e0_2
import androidx.lifecycle.LifecycleOwner
import au.com.velsarex.ares.R
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.content.model2.ContentSummary
import app.content.model2.VideoLayout
import imageloading.ImageRequestManager
import app.tray.ChannelsMenuUIModel
import app.tray.CombinedMenuUIModel
import menu.MenuUiModel
import app.tray.PlayerOptionsMenuUIModel
import app.tray.RelatedMenuUIModel
import app.playerstate.Result2
import transformation.RoundedCornersTransformation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import android.graphics.drawable.Drawable
import androidx.compose.animation.core.VectorConverter
import androidx.core.view.children
import androidx.core.view.isVisible
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.AbstractCoroutine

/**
 * Glide lifecycle that counts as always started: each listener gets onStart as soon as it is
 * added, and since nothing is stored, removal has nothing to undo.
 */
class PlayerUtils : com.bumptech.glide.manager.Lifecycle {

    override fun addListener(listener: com.bumptech.glide.manager.LifecycleListener) = listener.onStart()

    override fun removeListener(listener: com.bumptech.glide.manager.LifecycleListener) = Unit
}

/**
 * The 0.01 visibility threshold lets the animation settle once it is within that distance of its
 * target.
 */
fun createFloatState(initialValue: Float) =
    androidx.compose.animation.core.Animatable(
        initialValue,
        Float.VectorConverter,
        0.01f,
    )

/**
 * Packs [start] into the high 32 bits and [end] into the low 32 bits of a single value.
 */
fun packTextRange(start: Int, end: Int): Long {
    // Both ends must be non-negative; for example (3, 7) packs to 0x0000000300000007, and the mask
    // keeps end out of the high half.
    require(start >= 0) { "start cannot be negative. [start: $start]" }
    require(end >= 0) { "end cannot negative. [end: $end]" }
    return (start.toLong() shl Int.SIZE_BITS) or (end.toLong() and 0xFFFFFFFFL)
}

fun logMessage(
    msg: okhttp3.internal.concurrent.Task,
    level: okhttp3.internal.concurrent.TaskQueue,
    oid: String
) {
    // oid is left-aligned in a 22-character column so that log lines align, and longer ids are not
    // cut.
    okhttp3.internal.concurrent.TaskRunner.logger.fine("$level ${"%-22s".format(oid)}: ${msg.name}")
}

/**
 * Returns the first of [availableOptions] that is larger than this one, or this one if there is none.
 */
fun VideoLayout.findFittingOption(availableOptions: List<VideoLayout>): VideoLayout {
    // List order decides the result, not size: with count 2 and option counts 1, 4, 3 this returns
    // the option with 4; if none is larger, the receiver is returned.
    return availableOptions.firstOrNull { count < it.count } ?: this
}

fun appendObjectSummary(builder: StringBuilder, value: LifecycleOwner?) {
    if (value == null) {
        builder.append("null")
    } else {
        // Anonymous classes have an empty simple name, so the full name is used without its
        // package; for example app.media.Foo$1 becomes Foo$1.
        var localClassName = value.javaClass.simpleName
        if (localClassName.length <= 0) {
            localClassName = value.javaClass.name
            // Strip the package part of the fully qualified name.
            val lastDot = localClassName.lastIndexOf('.')
            if (lastDot > 0) {
                localClassName = localClassName.substring(lastDot + 1)
            }
        }
        builder.append(localClassName)
        builder.append('{')
        val hex = Integer.toHexString(System.identityHashCode(value))
        builder.append(hex)
    }
}

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // Infix or binds tighter than <, so the first test catches a negative offset or byteCount.
    // Comparing against size - offset avoids overflowing offset + byteCount. Size 10, offset 8,
    // byteCount 3 throws, because only 2 remain.
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

/**
 * Clamps both ends of the packed [range] to `0..maxLength`.
 */
fun constrainRange(range: Long, maxLength: Int): Long {
    val start = (range shr 32).toInt().coerceIn(0, maxLength)
    val end = range.toInt().coerceIn(0, maxLength)
    // Repacks only when clamping changed an end, so in-range values come back as the same Long;
    // (5, 20) with maxLength 10 becomes (5, 10).
    return if (start != (range shr 32).toInt() || end != range.toInt()) {
        packTextRange(start, end)
    } else {
        range
    }
}

/**
 * @return [nanoSeconds] as a right-aligned string in seconds, milliseconds or microseconds,
 * rounded to the nearest unit. For example, "  32 ms", "   7 s ", "  64 µs".
 */
fun formatDuration(nanoSeconds: Long): String {
    // Adding or subtracting half a unit before truncating division rounds half away from zero. The
    // 999_500 cut-offs move values that would round to 1000 into the next unit: 1_500_000 gives
    // (1_500_000 + 500_000) / 1_000_000 = 2, shown as "  2 ms", and -1_500_000 gives -2 ms.
    val value: String = when {
        nanoSeconds <= -999_500_000 -> {
            val second = (nanoSeconds - 500_000_000) / 1_000_000_000
            "$second s "
        }

        nanoSeconds <= -999_500 -> {
            val milli = (nanoSeconds - 500_000) / 1_000_000
            "$milli ms"
        }

        nanoSeconds <= 0 -> {
            val micro = (nanoSeconds - 500) / 1_000
            "$micro µs"
        }

        nanoSeconds < 999_500 -> {
            val micro = (nanoSeconds + 500) / 1_000
            "$micro µs"
        }

        nanoSeconds < 999_500_000 -> {
            val milli = (nanoSeconds + 500_000) / 1_000_000
            "$milli ms"
        }

        else -> {
            val second = (nanoSeconds + 500_000_000) / 1_000_000_000
            "$second s "
        }
    }
    // Left-pads the result to six characters; the trailing space after s keeps it aligned with the
    // two-letter units.
    return String.format("%6s", value)
}

/**
 * Gets a [CastSession], if connected to a session.
 *
 * @return The [CastSession] if connected, null otherwise
 */
fun Context.getCastSession(): CastSession? {
    return try {
        // Only a SUCCESS status tries CastContext. Any other status, a failure creating the
        // context, or no current session gives null, and a RemoteException is caught and also
        // gives null.
        val availability =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        val castContext = if (availability == ConnectionResult.SUCCESS) {
            try {
                CastContext.getSharedInstance(this)
            } catch (e: Exception) {
                timber.log.Timber.e(e, "Unable to initialize cast context")
                null
            }
        } else {
            timber.log.Timber.w("Unable to initialize cast context - play services status: $availability")
            null
        }
        castContext?.sessionManager?.currentCastSession
    } catch (e: RemoteException) {
        timber.log.Timber.w(e, "Error getting cast session from context")
        null
    }
}

/**
 * Gets a [RemoteMediaClient], if connected to a session.
 *
 * @return The [RemoteMediaClient] if connected, null otherwise
 */
fun Context.getRemoteMediaClient(): RemoteMediaClient? {
    return try {
        getCastSession()?.remoteMediaClient
    } catch (e: RemoteException) {
        timber.log.Timber.w(e, "Error getting remoteMediaClient from context")
        null
    }
}

fun StyledPlayerView.hideControlView() {
    val controllerView =
        children.find { it is StyledPlayerControlView } as? StyledPlayerControlView
    if (controllerView?.isVisible == true) {
        with(controllerView) {
            // Going invisible at once hides the controls in this frame, while the control view's
            // own hide runs later from the view's message queue.
            visibility = View.INVISIBLE
            post { hide() }
        }
    }
}

fun ImageView.loadImage(url: String) {
    (Glide.with(this) as ImageRequestManager).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}

fun ImageView.loadAvatar(url: String?) {
    val requestManager = Glide.with(this) as ImageRequestManager
    val requestBuilder = e0_2.u(requestManager, url)
    val requestOptions: BaseRequestOptions<RequestOptions> = RequestOptions()
    // Corners use the avatars_corners_radius dimension in pixels. One placeholder covers loading,
    // errors and a null url through fallback, and the image cross-fades in.
    val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.avatars_corners_radius)
    (requestBuilder as RequestBuilder<Drawable>).apply(
        requestOptions.transform(RoundedCornersTransformation(cornerRadius))
            .placeholder(R.drawable.ic_avatar_place_holder)
            .error(R.drawable.ic_avatar_place_holder)
            .fallback(R.drawable.ic_avatar_place_holder)
    ).transition(DrawableTransitionOptions.withCrossFade()).into(this)
}

/**
 * Turns a completion state into a [Result], failing when the state holds an exception.
 */
@Suppress("UNCHECKED_CAST")
fun <T> toResult(state: Any?): Result<T> =
    if (state is wf.s_2) {
        Result.failure(state.a)
    } else {
        Result.success(state as T)
    }

/**
 * Starts [block] with [receiver] on its dispatcher; failures while starting are passed to
 * [completion] and rethrown.
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
fun <T> startCancellable(
    block: suspend AbstractCoroutine<T>.() -> T,
    receiver: AbstractCoroutine<T>,
    completion: AbstractCoroutine<T>
) {
    try {
        // The coroutine takes its context from completion; intercepted wraps it with that
        // context's dispatcher, and resuming with Unit starts the block there.
        val continuation = block.createCoroutineUnintercepted(receiver, completion).intercepted()
        continuation.resumeWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

/**
 * Success data must be a MenuUiModel or the cast throws. selectedItem becomes category; when
 * category is null it becomes the first entry of optionList for player options or of categoryList
 * otherwise, which is null for an empty list. Error and Loading pass through unchanged.
 */
fun Result2<*>.withSelectedCategory(category: ContentSummary?): Result2<*> =
    when (this) {
        is Result2.Success -> Result2.Success(
            when (val data = data as MenuUiModel) {
                is ChannelsMenuUIModel -> data.copy(
                    selectedItem = category ?: data.categoryList.firstOrNull(),
                )

                is CombinedMenuUIModel -> data.copy(
                    selectedItem = category ?: data.categoryList.firstOrNull(),
                )

                is PlayerOptionsMenuUIModel -> data.copy(
                    selectedItem = category ?: data.optionList.firstOrNull(),
                )

                is RelatedMenuUIModel -> data.copy(
                    selectedItem = category ?: data.categoryList.firstOrNull(),
                )
            },
        )

        is Result2.Error, is Result2.Loading -> this
    }

fun rangeEquals(a: ByteArray, aOffset: Int, bOffset: Int, b: ByteArray, byteCount: Int): Boolean {
    // There are no bounds checks, so both offsets plus byteCount must stay within their arrays or
    // indexing throws; a byteCount of 0 returns true.
    for (i in 0 until byteCount) {
        if (a[aOffset + i] != b[bOffset + i]) {
            return false
        }
    }
    return true
}

fun FragmentActivity?.isInPictureInPictureMode(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this != null && isInPictureInPictureMode

fun Context.isTelevision(): Boolean = with(resources.configuration) {
    (uiMode and UI_MODE_TYPE_MASK) == UI_MODE_TYPE_TELEVISION
}

fun createMeasurePolicy(
    spacing: Float,
    crossAxisAlignment: z.m_2,
    orientation: z.r,
    crossAxisSize: z.q0_2,
    arrangement: Function5<*, *, *, *, *, *>,
): z.a0_2 = z.a0_2(spacing, crossAxisAlignment, orientation, crossAxisSize, arrangement)
