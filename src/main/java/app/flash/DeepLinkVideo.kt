/*
 * Deep link wrapping a Video. Parcelling is handed to Video: its writeToParcel writes the value
 * and Video.CREATOR reads it back.
 */
package app.flash

import android.os.Parcel
import android.os.Parcelable
import au.com.velsarex.deeplink.model.Video

data class DeepLinkVideo(val video: Video) : DeepLinkBase() {
    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkVideo> {
        /**
         * Nothing is written before the video, so this read depends on Video.CREATOR matching
         * video.writeToParcel exactly.
         */
        override fun createFromParcel(parcel: Parcel) = DeepLinkVideo(Video.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<DeepLinkVideo?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        video.writeToParcel(out, flags)
    }
}
