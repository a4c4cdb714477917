/*
 * Holds the generated binding of one diagnostic row so the adapter can set its two text views
 * directly.
 */
package app.diagnostics

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemDiagnosticBinding

class DiagnosticViewHolder(
    val binding: ItemDiagnosticBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Passes the parent so layout params resolve, but attachToParent is false because
         * RecyclerView attaches the row itself.
         */
        fun from(parent: ViewGroup): DiagnosticViewHolder =
            DiagnosticViewHolder(
                ItemDiagnosticBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
}
