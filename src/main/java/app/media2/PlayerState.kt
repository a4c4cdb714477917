/*
 * A Parcelable snapshot of ExoPlayer's playWhenReady flag and playback state, with paused and
 * playing flags derived from them.
 */
package app.media2

import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.Player

data class PlayerState(
    val playWhenReady: Boolean = false,
    val playbackState: Int = Player.STATE_IDLE
) : Parcelable {

    /**
     * Computed once at construction; both flags are false unless the state is READY, so BUFFERING
     * with playWhenReady true gives neither.
     */
    val isPaused: Boolean = playbackState == Player.STATE_READY && !playWhenReady
    val isPlaying: Boolean = playbackState == Player.STATE_READY && playWhenReady

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order must match createFromParcel: the boolean first as a 1 or 0 int, then the
        // state.
        parcel.writeInt(if (playWhenReady) 1 else 0)
        parcel.writeInt(playbackState)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerState> {

        override fun createFromParcel(parcel: Parcel): PlayerState =
            PlayerState(
                parcel.readInt() != 0,
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<PlayerState?> =
            arrayOfNulls(size)
    }
}
