package databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/layout_diagnostics.xml that the code reads; references never change after
 * construction.
 */
public final class DiagnosticBinding {
    public final StmTextView diagnosticTitle;
    public final RecyclerView listDiagnostics;

    public DiagnosticBinding(StmTextView diagnosticTitle, RecyclerView listDiagnostics) {
        this.diagnosticTitle = diagnosticTitle;
        this.listDiagnostics = listDiagnostics;
    }
}
