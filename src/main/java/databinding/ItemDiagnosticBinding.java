/*
 * Binds the diagnostic row layout, a LinearLayout root holding a header text view and an item text
 * view. Both inflate overloads end in bind, which finds the two views by id in a fixed order and
 * throws if either is absent. The constructor is private, so bind is the only way to build an
 * instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/item_diagnostic.xml that the code reads; references never change after
 * construction.
 */
public final class ItemDiagnosticBinding {
    private final LinearLayout rootView;
    public final StmTextView diagnosticItem;
    public final StmTextView diagnosticItemHeader;

    private ItemDiagnosticBinding(LinearLayout rootView, StmTextView diagnosticItem, StmTextView diagnosticItemHeader) {
        this.rootView = rootView;
        this.diagnosticItem = diagnosticItem;
        this.diagnosticItemHeader = diagnosticItemHeader;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDiagnosticBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent only for layout params, then adds the view when asked;
     * attachToParent true needs a non-null parent.
     */
    public static ItemDiagnosticBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_diagnostic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/item_diagnostic.xml; throws naming the first required view that is absent. */
    public static ItemDiagnosticBinding bind(View rootView) {
        // id tracks the lookup under way so the exception can name it. For example, if both views
        // are missing, diagnostic_item is checked first and is the one named.
        int id = 0;
        missing:
        {
            id = R.id.diagnostic_item;
            StmTextView diagnosticItem = rootView.findViewById(id);
            if (diagnosticItem == null) break missing;
            id = R.id.diagnostic_item_header;
            StmTextView diagnosticItemHeader = rootView.findViewById(id);
            if (diagnosticItemHeader == null) break missing;
            // The cast requires the bound root to be a LinearLayout. Any other root type holding
            // both ids throws ClassCastException here instead of the missing-view error.
            return new ItemDiagnosticBinding((LinearLayout) rootView, diagnosticItem, diagnosticItemHeader);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
