/*
 * Shows diagnostic entries as rows, each with a header string looked up from a resource id and a
 * value. ListAdapter diffs each new list in the background with the nested callback, and
 * DiagnosticViewHolder.from creates the rows.
 */
package app.diagnostics

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import diagnostics.DiagnosticItem

class DiagnosticAdapter :
    ListAdapter<DiagnosticItem, DiagnosticViewHolder>(DiagnosticDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiagnosticViewHolder =
        DiagnosticViewHolder.from(parent)

    override fun onBindViewHolder(holder: DiagnosticViewHolder, position: Int) =
        with(holder) {
            with(getItem(position)) {
                binding.diagnosticItemHeader.text =
                    holder.itemView.context.getString(headerResourceId)
                binding.diagnosticItem.text = value
            }
        }

    class DiagnosticDiffCallback : DiffUtil.ItemCallback<DiagnosticItem>() {

        /**
         * The header resource id is the row's identity, so entries with the same id count as one
         * row and only their values are compared for changes.
         */
        override fun areItemsTheSame(
            oldItem: DiagnosticItem,
            newItem: DiagnosticItem
        ): Boolean = oldItem.headerResourceId == newItem.headerResourceId

        override fun areContentsTheSame(oldItem: DiagnosticItem, newItem: DiagnosticItem): Boolean =
            oldItem.value == newItem.value
    }

}
