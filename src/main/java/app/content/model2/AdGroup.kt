/*
 * Holds a non-empty group of ads and its overall time span. It is parcelled as the ad count
 * followed by each ad, in order.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

data class AdGroup(
    val ads: List<AdModel>) : Parcelable {
    init {
        // This runs before the span properties below, so minOf and maxOf never see an empty list;
        // a parcel whose count is zero fails here.
        require(ads.isNotEmpty()) { "Ads must not be empty" }
    }

    /**
     * Example: ads spanning 0s–30s and 60s–75s give 0s here and 75s below. These are not
     * constructor fields, so they are recomputed rather than parcelled, and left out of equals.
     */
    val earliestStartTime = ads.minOf { it.startTime }
    val latestEndTime = ads.maxOf { it.endTime }

    constructor(parcel: Parcel) : this(
        mutableListOf<AdModel>().also {
            val size = parcel.readInt()
            for (i in 0 until size) {
                it.add(AdModel.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ads.size)
        ads.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdGroup> = AdGroupCreator()
    }

    private class AdGroupCreator : Parcelable.Creator<AdGroup> {
        override fun createFromParcel(parcel: Parcel) = AdGroup(parcel)

        override fun newArray(size: Int): Array<AdGroup?> = arrayOfNulls(size)
    }
}
