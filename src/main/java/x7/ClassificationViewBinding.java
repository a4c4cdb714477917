package x7;

import au.com.velsarex.widgets.core.StmTextView;

/**
 * Binding of layout view_classification: the rating and warning texts of a ClassificationView.
 */
public final class ClassificationViewBinding {
    public final StmTextView classificationViewRating;
    public final StmTextView classificationViewWarning;

    public ClassificationViewBinding(StmTextView classificationViewRating, StmTextView classificationViewWarning) {
        this.classificationViewRating = classificationViewRating;
        this.classificationViewWarning = classificationViewWarning;
    }
}
