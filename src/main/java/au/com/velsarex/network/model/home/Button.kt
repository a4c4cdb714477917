package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import app.content.model.NavSectionType

data class Button(
    val type: NavSectionType? = null,
    val title: String? = null,
    val url: String? = null,
    val icon: String? = null,
    /** Whether the button's toggle is on (an item already in the watchlist). */
    val isSelected: Boolean? = null
) : Parcelable {
    /** The callers show the button's title under this name. */
    val label: String? get() = title

    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(type)
        out.writeValue(title)
        out.writeValue(url)
        out.writeValue(icon)
        out.writeValue(isSelected)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Button> = object : Parcelable.Creator<Button> {
            override fun createFromParcel(parcel: Parcel): Button {
                val loader = Button::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return Button(
                    parcel.readValue(loader) as NavSectionType?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<Button?> = arrayOfNulls(size)
        }
    }
}
