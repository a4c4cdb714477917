/*
 * Walks a ViewGroup's children by index, and remove deletes the last returned child and steps
 * back, skipping none.
 */
package app.view

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(val group: ViewGroup) : MutableIterator<View> {
    var index = 0
    override fun hasNext() = index < group.childCount
    override fun next() = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    override fun remove() {
        group.removeViewAt(--index)
    }
}
