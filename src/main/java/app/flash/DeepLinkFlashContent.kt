/*
 * Deep link wrapping a FlashClickThrough. It adds no bytes of its own: writing and reading are
 * both handed to FlashClickThrough.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable

data class DeepLinkFlashContent(val flashClickThrough: FlashClickThrough) : DeepLinkBase() {
    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkFlashContent> {
        /**
         * Reads through FlashClickThrough.CREATOR with no prefix, so it consumes exactly what
         * flashClickThrough.writeToParcel produced.
         */
        override fun createFromParcel(parcel: Parcel) = DeepLinkFlashContent(FlashClickThrough.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<DeepLinkFlashContent?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        flashClickThrough.writeToParcel(out, flags)
    }
}
