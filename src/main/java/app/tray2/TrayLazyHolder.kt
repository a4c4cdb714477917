package app.tray2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

// Holds the tray root's parent view and two lazily created tray helpers
class TrayLazyHolder(
    trayRootConstraint: ConstraintLayout,
    onDismiss: DismissTrayAction,
) {
    /** Parent of the tray root, if it is a View. */
    val parentView: View? = (trayRootConstraint.parent as? View)

    /**
     * Both helpers are created on first access only. The container receives this holder itself.
     */
    val containerLazy: Lazy<TrayContainer> = lazy { TrayContainer(trayRootConstraint, this, onDismiss) }

    val backdropLazy: Lazy<TrayBackdropHolder> = lazy { TrayBackdropHolder(trayRootConstraint, onDismiss) }
}
