// Stands in for the video-analytics SDK's request transforms (the SDK is not served): app/infinity's
// InfinitySessionHandler extends RequestInterceptor, InfinityManager holds a ViewTransform.
package transform

import request.InfinityRequest

/** Sees each Infinity request before it is sent. A session start is pending until one goes through. */
abstract class RequestInterceptor {
    var pendingSessionStart: Boolean = true

    /** True while the session start is still pending for [request]. */
    abstract fun consumeSessionStart(request: InfinityRequest): Boolean

    /** Records that [request] was sent. */
    abstract fun recordActivity(request: InfinityRequest)
}

/** The view (screen) changes an Infinity session reports. */
open class ViewTransform
