package au.com.velsarex.widgets.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import logging.Logger2
import app.view.ViewUtils

/**
 * Custom [RecyclerView] that can be used to scale fling speed.
 */
open class StmRecyclerView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet?
) : RecyclerView(ctx, attrs) {

    /**
     * Scaling value used to increase or decrease the fling speed. 1.0 = default speed.
     */
    var flingScale: Float = 1.0f

    /**
     * ViewGroup.addView throws IllegalStateException for a child that still has a parent, so the
     * child is detached first.
     */
    override fun addView(view: View?, index: Int) {
        try {
            // Detach the view from any previous parent before adding it.
            if (view != null) {
                val parent = view.parent
                if (parent != null) {
                    val parentViewGroup: ViewGroup? = parent as? ViewGroup
                    if (parentViewGroup != null) {
                        parentViewGroup.removeView(view)
                    }
                }
            }
            // finally add the view
            super.addView(view, index)
        } catch (e: IllegalStateException) {
            // The error is logged with parent and child descriptors, then rethrown, so callers see
            // the same exception.
            val parentString = describeView(this)
            val childString = describeView(view)
            Logger2.logger.e(e, "Recycler addView view error: $parentString child = $childString")
            throw e
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        try {
            super.onMeasure(widthSpec, heightSpec)
        } catch (e: IllegalStateException) {
            val parentString = describeView(this)
            Logger2.logger.e(e, "Recycler onMeasure error: $parentString")
            throw e
        }
    }

    override fun removeView(view: View) {
        try {
            super.removeView(view)
        } catch (e: IllegalStateException) {
            val parentString = describeView(this)
            val childString = describeView(view)
            Logger2.logger.e(e, "Recycler removeView view error: $parentString child = $childString")
            throw e
        }
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Scaled velocities are truncated toward zero. For example, 1000 px/s at scale 1.5 becomes
        // 1500, and 333 at 0.5 becomes 166. A scale of 0 stops flings entirely.
        val newVelocityX = (velocityX * flingScale).toInt()
        val newVelocityY = (velocityY * flingScale).toInt()
        return super.fling(newVelocityX, newVelocityY)
    }

    init {
        context.theme.obtainStyledAttributes(attrs, ViewUtils.flingSpeedAttrs, 0, 0).run {
            @Suppress("LeakingThis")
            flingScale = getFloat(0, flingScale)
            recycle()
        }
    }

    companion object {
        /**
         * Create a debugging descriptor for a view
         *
         * @param v the view
         * @return a descriptor of the view
         */
        @JvmStatic
        fun describeView(v: View?): String? {
            if (v == null) {
                return null
            }

            val viewString = v.javaClass.name
            // Only positive IDs are resolved to entry names. View.NO_ID and other non-positive IDs
            // are printed as numbers, e.g. "au.com.velsarex.widgets.core.StmRecyclerView#-1".
            val id = if (v.id > 0) {
                v.context.resources.getResourceEntryName(v.id)
            } else {
                v.id.toString()
            }
            return "$viewString#$id"
        }
    }
}
