// Stands in for the video-analytics SDK's Infinity session requests (the SDK is not served); app/infinity
// builds on them. Only what app/infinity reads is here.
package request

/** One request of an Infinity session, named by the service path it goes to. */
open class InfinityRequest(val path: String)

/** The state of one Infinity session (InfinityManager.session holds it). */
open class InfinityState
