/*
 * Describes one ad by its start offset and length, with the end derived from them. The parcel
 * carries the two Durations as Serializable values, start first.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

import java.time.Duration

data class AdModel(
    val startTime: Duration,
    val duration: Duration) : Parcelable {
    /**
     * Recomputed on each construction rather than parcelled, and left out of equals and copy; a
     * start of 10s plus 20s gives 30s.
     */
    val endTime: Duration = startTime.plus(duration)

    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Duration,
        parcel.readSerializable() as Duration
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(startTime)
        dest.writeSerializable(duration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdModel> = AdModelCreator()
    }

    private class AdModelCreator : Parcelable.Creator<AdModel> {
        override fun createFromParcel(parcel: Parcel) = AdModel(parcel)

        override fun newArray(size: Int): Array<AdModel?> = arrayOfNulls(size)
    }
}
