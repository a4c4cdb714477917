/*
 * One click listener for two kinds of owner, fixed by the constructor used: an avatar row reports
 * the avatar it is bound to, and a settings menu view passes the callback to
 * OnOffSettingsMenuView.setOnChecked, so kind always matches the owner's type.
 */
package app.profile

import android.view.View
import au.com.velsarex.common.widgets.OnOffSettingsMenuView
import au.com.velsarex.network.model.Avatar

class AvatarClickListener private constructor(
    val kind: Int,
    val owner: Any,
    val callback: Function1<Any, Unit>
) : View.OnClickListener {

    constructor(owner: OnOffSettingsMenuView, callback: Function1<Any, Unit>) : this(1, owner, callback)

    @Suppress("UNCHECKED_CAST")
    constructor(callback: (Avatar) -> Unit, owner: AvatarViewHolder) :
        this(0, owner, callback as Function1<Any, Unit>)

    override fun onClick(it: View?) {
        when (kind) {
            0 -> {
                owner as AvatarViewHolder
                // The model is read when the click happens, so a recycled holder reports the
                // avatar it currently shows.
                callback.invoke(owner.model)
            }
            else -> {
                OnOffSettingsMenuView.setOnChecked(owner as OnOffSettingsMenuView, callback)
            }
        }
    }
}
