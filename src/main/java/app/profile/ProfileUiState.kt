package app.profile

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/**
 * What the profile screen shows for one step. A null title, name or adapter hides that view;
 * the primary button shows on every step, the secondary one only when asked.
 */
data class ProfileUiState(
    val title: String?,
    val description: String,
    val name: String?,
    val isAvatarTitleVisible: Boolean,
    val avatarAdapter: RecyclerView.Adapter<*>?,
    val isSecondaryButtonVisible: Boolean,
    @StringRes val secondaryButtonText: Int?,
    /**
     * On the steps that show the name field, whether the primary button acts when shown: a new
     * profile's Done waits for a name and an avatar (the name watcher enables it), the edit step's
     * Delete is refused for the default profile.
     */
    val isPrimaryActionAllowed: Boolean,
    @StringRes val primaryButtonText: Int
) {
    val isTitleVisible: Boolean get() = title != null
    val isNameVisible: Boolean get() = name != null
    val isAvatarListVisible: Boolean get() = avatarAdapter != null
    val isPrimaryButtonVisible: Boolean get() = true

    /** Steps without a name field (choose, manage, confirm a deletion) take the primary button at once. */
    val isPrimaryButtonEnabled: Boolean get() = !isNameVisible || isPrimaryActionAllowed
}
