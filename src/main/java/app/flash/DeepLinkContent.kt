/*
 * Deep link that wraps a Content value. Parcelling is handed entirely to Content: its own
 * writeToParcel writes the value, and Content.CREATOR reads it back.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable
import au.com.velsarex.deeplink.model.Content

data class DeepLinkContent(val content: Content) : DeepLinkBase() {
    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkContent> {
        /**
         * No marker int precedes the wrapped value, so this read must mirror exactly what
         * content.writeToParcel put down.
         */
        override fun createFromParcel(parcel: Parcel) = DeepLinkContent(Content.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<DeepLinkContent?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        content.writeToParcel(out, flags)
    }
}
