/*
 * Wraps a RecyclerView adapter so it shows either the subclass's data rows or a single status row.
 * Every RecyclerView callback first checks whether loadingState is NORMAL. In NORMAL state it
 * hands off to the subclass through dataCount, getItemType, getStableItemId, createItemViewHolder
 * and bindItem. In any other state it reports one row of a reserved view type, served by a
 * LoadingViewHolder bound to loadingState.
 */
package listadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.common.widgets.LoadingStatusView
import common.AttachStateListener
import analytics.DisplayMetricsHelper
import analytics.LoadingState
import common.LoadingStatus
import timber.log.Timber

abstract class LoadingAdapter<VH : ModelViewHolder<*>> (hasStableIds: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DisplayMetricsHelper {
    var loadingInProgress = false
    val loadingState: LoadingStatus

    init {
        setHasStableIds(hasStableIds)
        registerAdapterDataObserver(RetryListenerObserver(this))
        // The state listener redraws the whole list on every state change, so the row count and
        // view types switch together with the state.
        loadingState = LoadingStatus().also { it.stateListener = RetryListener(this) }
    }

    val isStateNormal: Boolean
        get() = loadingState.state == LoadingState.NORMAL

    /**
     * State is set to ERROR here, and the status row can show the stored error and run the reload
     * action.
     */
    fun setError(error: Throwable, reload: Function0<Unit>) {
        Timber.e(error, "Unable to load data")
        loadingState.error = error
        loadingState.state = LoadingState.ERROR
        loadingState.retryAction = reload
    }

    override fun getItemId(position: Int): Long {
        // Outside NORMAL state the single status row uses its view type as its id, so its id does
        // not change between rebinds.
        return if (isStateNormal) getStableItemId(position) else getItemViewType(position).toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // The reserved type sits near Int.MIN_VALUE, far from DEFAULT_VIEW_TYPE (0) and other
        // small type numbers a subclass may use.
        return if (isStateNormal) getItemType(position) else Integer.MIN_VALUE + 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isStateNormal) bindItem(holder as VH, position) else (holder as LoadingViewHolder).bind(loadingState)
    }

    /**
     * Example: with 5 items the adapter reports 5 rows in NORMAL state, and 1 row while loading or
     * after an error.
     */
    override fun getItemCount(): Int = if (isStateNormal) dataCount else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            if (isStateNormal) createItemViewHolder(parent, viewType) else LoadingViewHolder(parent)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is AttachStateListener) holder.onAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is AttachStateListener) holder.onDetachedFromWindow()
    }

    override fun isLoadingAnimated() = loadingState.retryable

    override fun setUseAnimatedLoaders(loadingStatusView: LoadingStatusView) =
            loadingState.setUseAnimatedLoaders(loadingStatusView)

    open fun getItemType(position: Int): Int {
        return SimpleListAdapter.DEFAULT_VIEW_TYPE
    }

    open fun getStableItemId(position: Int): Long {
        return RecyclerView.NO_ID
    }

    abstract val dataCount: Int

    abstract fun bindItem(holder: VH, position: Int)
    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH
}
