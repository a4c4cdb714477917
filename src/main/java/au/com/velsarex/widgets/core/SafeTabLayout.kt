/*
 * Each of the four addView overloads passes a view on to TabLayout only when it is a TabItem. A
 * layout that nests other views inside the tab layout therefore drops them without an exception.
 */
package au.com.velsarex.widgets.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabItem
import com.google.android.material.tabs.TabLayout

/**
 * A [com.google.android.material.tabs.TabLayout] that only accepts
 * [com.google.android.material.tabs.TabItem] children; any other [android.view.View] added to it is ignored.
 */
open class SafeTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : TabLayout(context, attrs) {
    /**
     * A non-TabItem returns here without being attached, so it keeps no parent from this layout.
     */
    override fun addView(view: View) {
        if (view is TabItem) {
            super.addView(view)
        }
    }

    override fun addView(view: View, index: Int) {
        if (view is TabItem) {
            super.addView(view, index)
        }
    }

    override fun addView(view: View, params: ViewGroup.LayoutParams) {
        if (view is TabItem) {
            super.addView(view, params)
        }
    }

    override fun addView(view: View, index: Int, params: ViewGroup.LayoutParams) {
        if (view is TabItem) {
            super.addView(view, index, params)
        }
    }
}
