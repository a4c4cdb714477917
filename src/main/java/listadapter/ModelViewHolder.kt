/*
 * Base holder that inflates its own row layout and keeps the model it was last bound to. Window
 * attach and detach callbacks are passed on to onAttached and onDetached, which do nothing unless
 * a subclass overrides them.
 */
package listadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.ModelHolder

abstract class ModelViewHolder<T : Any>(view: View) : RecyclerView.ViewHolder(view), ModelHolder<T> {

    /**
     * Reading this before the first bind throws, because the property is lateinit.
     */
    lateinit var model: T

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the row view to the
     * parent itself.
     */
    constructor(parent: ViewGroup, resource: Int) : this(LayoutInflater.from(parent.context).inflate(resource, parent, false))

    override fun onAttachedToWindow() = onAttached()

    override fun onDetachedFromWindow() = onDetached()

    /**
     * The model is stored before onBind runs, so onBind and later callbacks can read it.
     */
    fun bind(model: T) {
        this.model = model
        onBind(model)
    }

    override fun onAttached() {}

    override fun onDetached() {}

    val itemContext: Context get() = itemView.context
}
