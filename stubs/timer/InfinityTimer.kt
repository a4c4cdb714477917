// Stands in for the video-analytics SDK's Infinity session timer (the SDK is not served); InfinityManager
// creates one per session and calls none of its members.
package timer

class InfinityTimer
