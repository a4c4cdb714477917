package common

/** A view holder told by its adapter when its view is attached to or detached from the window. */
interface AttachStateListener {
    fun onAttachedToWindow()
    fun onDetachedFromWindow()
}
