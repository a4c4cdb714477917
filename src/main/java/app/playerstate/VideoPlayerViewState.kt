/*
 * Holds the player view's layout flags (tray visibility, full screen, casting, double height,
 * playback position placement and animation) and parcels them as seven ints, 1 for true and 0 for
 * false.
 */
package app.playerstate

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class VideoPlayerViewState(
    val playbackPositionTop:Boolean = true,
    val bottomTrayShown:Boolean = false,
    val topTrayShown:Boolean = false,
    val isFullScreen:Boolean = false,
    val isCasting:Boolean = false,
    val isDoubleHeight:Boolean = false,
    val animate:Boolean = true,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (playbackPositionTop) 1 else 0)
        out.writeInt(if (bottomTrayShown) 1 else 0)
        out.writeInt(if (topTrayShown) 1 else 0)
        out.writeInt(if (isFullScreen) 1 else 0)
        out.writeInt(if (isCasting) 1 else 0)
        out.writeInt(if (isDoubleHeight) 1 else 0)
        out.writeInt(if (animate) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static field Android needs. The ints are
     * read in order into the constructor, so its parameter order must match writeToParcel. The
     * defaults round-trip as 1,0,0,0,0,0,1, and any nonzero value reads as true.
     */
    companion object CREATOR: Creator<VideoPlayerViewState> {
        override fun createFromParcel(parcel: Parcel): VideoPlayerViewState {
            return VideoPlayerViewState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VideoPlayerViewState?> {
            return arrayOfNulls(size)
        }
    }
}
