/*
 * Gathers small top-level helpers: packing floats and flags into one long, lock-free adjustment of
 * an AtomicLong request count, bounds and tree walks over layout nodes and coordinates, LiveData
 * wiring, JSON path text, text-direction and key-code checks, image requests, playback-error
 * mapping and reading user details from a token. Most functions work only on their arguments; l
 * also writes the shared NodeLocationHolder.comparisonStrategy, and that value stays set after it
 * returns. d and w adjust the same kind of counter, and both treat Long.MAX_VALUE as unbounded and
 * leave it untouched.
 */
@file:JvmName("e0_2")

package androidx.lifecycle

import android.media.MediaCodec
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.util.Base64
import android.view.KeyEvent

import androidx.compose.ui.platform.j1_2

import auth.Credentials
import collection.MutableVector
import font.Font
import font.FontFamily
import geometry.Rect
import http.HttpException
import image.ImageRequestBuilder
import image.ImageRequestManager
import image.ImageSizeModelImpl
import key.KeyInputModifier
import layout.Coordinates
import logging.Logger
import app.playback3.NoWifiException
import node.LayoutNode
import node.NodeCoordinates
import node.NodeWrapper
import nodes.NodeSearch
import app.content.model2.PlaybackError
import plugins.ErrorHandler
import semantics.NodeLocationHolder
import semantics.SemanticsWrapper
import session.SessionKickedException
import session.UnauthorizedException
import transform.MapFunction
import ui.Modifier
import unit.PackedOffset
import unit.PackedSize
import user.UserInfo

import com.bumptech.glide.RequestBuilder
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil

import java.io.IOException
import java.util.concurrent.atomic.AtomicLong

import org.json.JSONException
import org.json.JSONObject

/**
 * Packs two floats into one long, [x] in the high 32 bits and [y] in the low 32 bits.
 */
public fun b(x: Float, y: Float): Long {
    // The raw IEEE bit pattern is stored, so Float.fromBits on the high half gives back x exactly.
    val high = x.toBits().toLong()
    // The mask stops sign extension: y = -1f has bits 0xBF800000, and without the mask its widened
    // value would set all the high 32 bits and overwrite x.
    return (y.toBits().toLong() and 0xffffffffL) or (high shl 32)
}

/**
 * Adds [n] to the requested amount, capping the result at [Long.MAX_VALUE].
 */
public fun d(requested: AtomicLong, n: Long) {
    // Retry loop: if another thread changes the value between get and compareAndSet, the CAS fails
    // and the sum is recomputed from the new value.
    var current: Long
    var update: Long
    do {
        current = requested.get()
        // Preset so that an overflowing sum saturates: with current = Long.MAX_VALUE - 1 and n = 5
        // the sum wraps negative, so Long.MAX_VALUE is stored instead.
        update = Long.MAX_VALUE
        // An unbounded request stays unbounded, so adding to it is a no-op.
        if (current == Long.MAX_VALUE) {
            return
        }
        val sum = current + n
        if (sum >= 0L) {
            update = sum
        }
    } while (!requested.compareAndSet(current, update))
}

/**
 * Bounds of this node inside its parent, or its own size when there is no parent.
 */
public fun NodeCoordinates.e(): Rect {
    // The packed size holds the width in its high 32 bits; without a parent, the rectangle starts
    // at the origin.
    return parentCoordinates()?.localBoundingBoxOf(this, true)
        ?: Rect(0.0f, 0.0f, (size shr 32).toInt().toFloat(), PackedSize.height(size).toFloat())
}

public fun NodeWrapper.f(): Rect {
    // Unlike e, the box is measured against the coordinates returned by m() rather than against
    // the direct parent.
    return m().localBoundingBoxOf(this, true)
}

public fun <T> j(source: LiveData<T>): MediatorLiveData<T> {
    // MediatorLiveData only observes its sources while it has active observers, so d0_2 gets no
    // values from source until result is observed.
    val result = MediatorLiveData<T>()
    result.addSource(source, d0_2(result))
    return result
}

/**
 * Depth-first search for the first node, starting with this one, that matches [predicate].
 */
public fun LayoutNode.k(predicate: (LayoutNode) -> Boolean): LayoutNode? {
    // Pre-order: this node is tested before its children, and children are tried in index order,
    // so the first match in that order is returned; null means nothing in the subtree matched.
    if (predicate(this)) {
        return this
    }
    // The cast assumes children() returns a VectorList; the count comes from its backing vector.
    val children = children() as MutableVector.VectorList<*>
    val count = children.vector.size
    for (index in 0 until count) {
        val found = (children[index] as LayoutNode).k(predicate)
        if (found != null) {
            return found
        }
    }
    return null
}

/**
 * Collects the semantics wrappers below this node into [list], ordered by the placed children's location.
 */
public fun LayoutNode.l(list: MutableList<SemanticsWrapper>) {
    // An unplaced node adds nothing, and neither do its descendants.
    if (!isPlaced()) {
        return
    }
    val holders = ArrayList<NodeLocationHolder>()
    val children = children() as MutableVector.VectorList<*>
    val count = children.vector.size
    for (index in 0 until count) {
        val child = children[index] as LayoutNode
        // Unplaced children are dropped before sorting, so their subtrees are skipped too.
        if (child.isPlaced()) {
            holders.add(NodeLocationHolder(this, child))
        }
    }
    // Sorting by stripes can fail, so fall back to sorting by location.
    val sorted: MutableList<NodeLocationHolder> = try {
        // Java's sort throws IllegalArgumentException when a comparator breaks its contract, which
        // triggers the Location retry below.
        NodeLocationHolder.comparisonStrategy = NodeLocationHolder.ComparisonStrategy.Stripe
        // A fresh copy is sorted each time, so a sort that fails partway leaves holders unchanged
        // for the retry.
        holders.toMutableList().apply { sort() }
    } catch (e: IllegalArgumentException) {
        NodeLocationHolder.comparisonStrategy = NodeLocationHolder.ComparisonStrategy.Location
        holders.toMutableList().apply { sort() }
    }
    val nodes = ArrayList<LayoutNode>(sorted.size)
    for (index in 0 until sorted.size) {
        nodes.add(sorted[index].node)
    }
    for (index in 0 until nodes.size) {
        val node = nodes[index]
        // A child with a semantics wrapper is added and its subtree is not searched; a child
        // without one is recursed into, so list gets the nearest wrappers in sorted order.
        val semantics = NodeSearch.findSemanticsWrapper(node)
        if (semantics != null) {
            list.add(semantics)
        } else {
            node.l(list)
        }
    }
}

/**
 * Walks up to the root coordinates, then out to the outermost wrapper of that root.
 */
public fun Coordinates.m(): Coordinates {
    // The first loop climbs parentCoordinates to the root.
    var current: Coordinates = this
    var parent = parentCoordinates()
    while (parent != null) {
        current = parent
        parent = parent.parentCoordinates()
    }
    // A root that is not a NodeWrapper is returned unchanged; otherwise wrappedBy is followed
    // outward until it is null.
    val wrapper = current as? NodeWrapper ?: return current
    var outer: NodeWrapper = wrapper
    var next = wrapper.wrappedBy
    while (next != null) {
        outer = next
        next = next.wrappedBy
    }
    return outer
}

public fun LayoutNode.n(): NodeWrapper {
    // Fallback order: primary wrapper first, then semantics wrapper, then outerNodeWrapper.
    return NodeSearch.findPrimaryWrapper(this)
        ?: NodeSearch.findSemanticsWrapper(this)
        ?: outerNodeWrapper
}

/**
 * Builds a JSON path such as `$.items[2].name` from the reader's scope stack.
 */
public fun o(stackSize: Int, stack: IntArray, pathNames: Array<String?>, pathIndices: IntArray): String {
    // Scope codes 1 and 2 add a bracketed index, codes 3 to 5 add a dot plus the name (nothing
    // after the dot if the name is null), and other codes add nothing. Example: stack [1, 3],
    // pathIndices[0] = 2, pathNames[1] = "name" gives "$[2].name".
    val builder = StringBuilder().append('$')
    for (index in 0 until stackSize) {
        val scope = stack[index]
        if (scope != 1 && scope != 2) {
            if (scope == 3 || scope == 4 || scope == 5) {
                builder.append('.')
                val name = pathNames[index]
                if (name != null) {
                    builder.append(name)
                }
            }
        } else {
            builder.append('[')
            builder.append(pathIndices[index])
            builder.append(']')
        }
    }
    return builder.toString()
}

public fun q(direction: Int): TextDirectionHeuristic {
    // Any code outside 0 to 5, such as -1 or 6, gets FIRSTSTRONG_LTR, the same as code 2.
    return when (direction) {
        0 -> TextDirectionHeuristics.LTR
        1 -> TextDirectionHeuristics.RTL
        2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
        3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
        4 -> TextDirectionHeuristics.ANYRTL_LTR
        5 -> TextDirectionHeuristics.LOCALE
        else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
    }
}

public fun ImageRequestManager.u(url: String?): ImageRequestBuilder<*> {
    // Only a non-null url is wrapped in ImageSizeModelImpl; null is passed to load as is.
    val request: RequestBuilder<*> = if (url != null) {
        load(ImageSizeModelImpl(url))
    } else {
        load(url)
    }
    // The cast throws ClassCastException if load returns a builder that is not an
    // ImageRequestBuilder.
    return request as ImageRequestBuilder<*>
}

public fun Modifier.v(onKeyEvent: (KeyEvent) -> Boolean): Modifier {
    return j1_2.a(this, KeyInputModifier(onKeyEvent))
}

/**
 * Subtracts [n] from the requested amount, reporting an error if more was produced than requested.
 */
public fun w(requested: AtomicLong, n: Long) {
    var current: Long
    var update: Long
    do {
        current = requested.get()
        if (current == Long.MAX_VALUE) {
            return
        }
        // Counterpart of d: it removes items already delivered from the outstanding request.
        update = current - n
        // Overproduction is reported, not thrown, and the count clamps at zero: current 3 and n 5
        // give -2, which is reported, and 0 is stored.
        if (update < 0L) {
            ErrorHandler.onError(IllegalStateException("More produced than requested: $update"))
            update = 0L
        }
    } while (!requested.compareAndSet(current, update))
}

public fun <X, Y> x(source: s_2<X>, mapFunction: MapFunction<X, Y>): MediatorLiveData<Y> {
    val result = MediatorLiveData<Y>()
    // Like j, except that c0_2 is also given mapFunction.
    result.addSource(source, c0_2(mapFunction, result))
    return result
}

/**
 * Maps a playback failure to the error shown to the user.
 */
public fun y(error: Throwable): PlaybackError {
    // The first matching branch wins, so ExoPlaybackException is checked before the session,
    // network and HTTP cases; its non-renderer types all map to INTERNAL.
    return when (error) {
        is ExoPlaybackException -> {
            if (error.type != ExoPlaybackException.TYPE_RENDERER) {
                PlaybackError.INTERNAL
            } else {
                val rendererException = error.rendererException
                when (rendererException) {
                    is MediaCodec.CryptoException -> PlaybackError.DRM_CRYPTO_ERROR
                    is MediaCodecRenderer.DecoderInitializationException -> when {
                        // Order decides overlaps: a null codecInfo gives INSTANTIATING_DECODER
                        // even when the cause is a DecoderQueryException.
                        rendererException.codecInfo == null -> PlaybackError.INSTANTIATING_DECODER
                        rendererException.cause is MediaCodecUtil.DecoderQueryException -> PlaybackError.QUERYING_DECODERS
                        rendererException.secureDecoderRequired -> PlaybackError.NO_SECURE_DECODER
                        else -> PlaybackError.NO_DECODER
                    }
                    else -> PlaybackError.RENDER_GENERAL
                }
            }
        }
        is SessionKickedException -> PlaybackError.SESSION_KICKED
        is NoWifiException -> PlaybackError.NO_WIFI
        is IOException -> PlaybackError.NO_NETWORK_VIDEO
        is HttpException -> if (error.code == 403) PlaybackError.GEO_LOCATION else PlaybackError.NO_VIDEO
        is UnauthorizedException -> PlaybackError.UNAUTHORIZED
        else -> PlaybackError.NO_VIDEO
    }
}

/**
 * Reads the user details from the payload part of the credentials token.
 */
public fun Credentials.z(): UserInfo? {
    // The token is split on dots and the second segment is used; a null token or one with no
    // second segment falls through to the log below.
    val userMetadataEncoded = token?.split('.')?.getOrNull(1)
    if (!userMetadataEncoded.isNullOrEmpty()) {
        try {
            val decoded = Base64.decode(userMetadataEncoded, Base64.DEFAULT)
            val jsonObject = JSONObject(String(decoded, Charsets.UTF_8))
            // Each get call throws JSONException if its key is missing or has the wrong type. The
            // catch turns any such gap into null.
            val accountStatus = jsonObject.getJSONObject("https://ares.com.au/status")
            val userId = jsonObject.getString("http://foxsports.com.au/martian_id")
            // Only the first element of each array is read; an empty array also makes get throw
            // JSONException.
            val bid = (jsonObject.getJSONArray("http://irdeto.com/control/ent").get(0) as JSONObject).getString("bid")
            val quality = (jsonObject.getJSONArray("https://vimond/entitlements").get(0) as JSONObject).getString("quality")
            val status = accountStatus.getString("account_status")
            val subAccountStatus = accountStatus.getString("sub_account_status")
            return UserInfo(userId, bid, quality, status, subAccountStatus)
        } catch (e: JSONException) {
            Logger.instance.error(e, "Error decoding: $userMetadataEncoded")
            return null
        }
    }
    Logger.instance.log("Cannot extract user from credentials $this")
    return null
}

public fun a(vararg fonts: Font): FontFamily {
    // The fonts keep their argument order.
    return FontFamily(fonts.asList())
}

/**
 * Packs [value] into the high 32 bits and [flag] into the low 32 bits of one long.
 */
public fun c(value: Float, flag: Boolean): Long {
    // The flag fills only the lowest bit: c(1f, true) gives 0x3F80000000000001.
    return ((if (flag) 1L else 0L) and 0xffffffffL) or (value.toBits().toLong() shl 32)
}

public fun g(condition: Boolean, message: String) {
    // Throws IllegalArgumentException with the caller's message when condition is false; it
    // returns normally otherwise.
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}

public fun h(value: Any?) {
    // Throws NullPointerException with a fixed message; any non-null value passes.
    if (value == null) {
        throw NullPointerException("Argument must not be null")
    }
}

public fun i(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

public fun p() {
    PackedOffset.of(0L)
}

public fun KeyEvent.r(): Boolean {
    // Both Enter and D-pad center count as a confirm key.
    return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
}

public fun KeyEvent.s(): Boolean {
    return keyCode == KeyEvent.KEYCODE_DPAD_LEFT
}

public fun KeyEvent.t(): Boolean {
    return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
}
