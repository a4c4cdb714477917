package app.content.model2

import android.os.Parcelable

/**
 * The id of the panel (category or tray) a title was played from; each kind carries its own fields.
 */
interface PanelId : ContentId
