// Stand-in: a library class under the short name the first commit imports.
package gesture

// The name the first commit imports, for the class that does the work.
typealias SlideTouchListener = au.com.velsarex.player.mobile.widget.ExtFrameLayout.TouchInterceptListener
