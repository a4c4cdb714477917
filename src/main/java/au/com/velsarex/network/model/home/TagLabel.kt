package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

data class TagLabel(
    val title: String? = null,
    val type: String? = null,
    /** Whether the label's item is the chosen one (the selected season). */
    val isEnabled: Boolean? = null,
    /** Whether the label names the page's own team (a show's headline, app.home.ContentDetailsFragment). */
    val teamA: Boolean? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(title)
        out.writeValue(type)
        out.writeValue(isEnabled)
        out.writeValue(teamA)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagLabel> = object : Parcelable.Creator<TagLabel> {
            override fun createFromParcel(parcel: Parcel): TagLabel {
                val loader = TagLabel::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return TagLabel(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<TagLabel?> = arrayOfNulls(size)
        }
    }
}
