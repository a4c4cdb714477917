/*
 * Holds the whole multi-view screen state as an immutable data class that the view model replaces
 * through copy, and writes it to a Parcel field by field. writeToParcel and createFromParcel must
 * visit the fields in the same order with the same encoding, or every later field is read from the
 * wrong position.
 */
package app.multiview

import android.os.Parcel
import android.os.Parcelable
import app.content.model2.ContentReference
import app.content.model2.VideoLayout

/**
 * containerOrder starts as the four container indices 0 to 3; reorderContainers in the view model
 * rearranges this list and keeps all of its entries.
 */
data class MultiViewState(
    val isInEditMode: Boolean = false,
    val shouldOnBoard: Boolean = false,
    val layoutList: List<VideoLayout> = listOf(),
    val multiAssetList: List<MultiAsset> = listOf(),
    val selectedMultiLayout: VideoLayout = VideoLayout.STANDARD,
    val selectedVideo: ContentReference? = null,
    val selectedVideoIndex: Int = 0,
    val containerOrder: List<Int> = listOf(0, 1, 2, 3),
    val selectedOverlayState: OverlayType = OverlayType.NO_OVERLAY,
    val layoutSelectorMode: CarouselVisibility = CarouselVisibility.HIDDEN,
    val multiState: ViewStateType = ViewStateType.STANDARD_VIEW_STATE,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isInEditMode) 1 else 0)
        parcel.writeInt(if (shouldOnBoard) 1 else 0)
        // Each list is written as its size followed by its items, so the reader knows how many
        // entries to take before the next field starts.
        parcel.writeInt(layoutList.size)
        // Enums are stored by name and read back with valueOf, which throws
        // IllegalArgumentException if a stored name is no longer a constant of that enum.
        layoutList.forEach { parcel.writeString(it.name) }

        parcel.writeInt(multiAssetList.size)
        // writeParcelable records each asset's class, so the reader can pick the Placeholder or
        // the Video CREATOR for that entry.
        multiAssetList.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(selectedMultiLayout.name)
        // selectedVideo may be null; writeParcelable accepts null and readParcelable gives null
        // back for it.
        parcel.writeParcelable(selectedVideo, flags)
        parcel.writeInt(selectedVideoIndex)

        parcel.writeInt(containerOrder.size)
        containerOrder.forEach { parcel.writeInt(it) }
        parcel.writeString(selectedOverlayState.name)

        parcel.writeString(layoutSelectorMode.name)
        parcel.writeString(multiState.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiViewState> = object : Parcelable.Creator<MultiViewState> {
            override fun createFromParcel(parcel: Parcel): MultiViewState = MultiViewState(
                isInEditMode = parcel.readInt() != 0,
                shouldOnBoard = parcel.readInt() != 0,
                layoutList = parcel.readInt().let { count ->
                    ArrayList<VideoLayout>(count).apply {
                        repeat(count) { add(VideoLayout.valueOf(parcel.readString()!!)) }
                    }
                },
                multiAssetList = parcel.readInt().let { count ->
                    ArrayList<MultiAsset>(count).apply {
                        // The !! relies on every stored entry being non-null, which holds because
                        // multiAssetList is declared with non-null MultiAsset elements.
                        repeat(count) { add(parcel.readParcelable(MultiViewState::class.java.classLoader)!!) }
                    }
                },
                selectedMultiLayout = VideoLayout.valueOf(parcel.readString()!!),
                selectedVideo = parcel.readParcelable(MultiViewState::class.java.classLoader),
                selectedVideoIndex = parcel.readInt(),
                containerOrder = parcel.readInt().let { count ->
                    ArrayList<Int>(count).apply {
                        repeat(count) { add(parcel.readInt()) }
                    }
                },
                selectedOverlayState = OverlayType.valueOf(parcel.readString()!!),
                layoutSelectorMode = CarouselVisibility.valueOf(parcel.readString()!!),
                multiState = ViewStateType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<MultiViewState?> = arrayOfNulls(size)
        }
    }
}
