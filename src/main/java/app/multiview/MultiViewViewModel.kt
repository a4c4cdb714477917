/*
 * Keeps the multi-view state, the player UI state and the player view state in three LiveData
 * holders, and changes each one through a setter that skips values equal to the current one.
 * changeLayout is the main path: it resizes the asset list for the new layout, carries the
 * container order over, picks the selected video, and writes the result through setMultiViewState,
 * which also derives the player view's height and animation flags. All three LiveData fields are
 * lateinit and must be assigned before any getter or setter runs.
 */
package app.multiview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.model2.ContentReference
import app.content.model2.VideoLayout
import app.playerstate.PlayerUiState
import app.playerstate.VideoPlayerViewState
import app.repository.MultiViewRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MultiViewViewModel(private val repository: MultiViewRepository?) : ViewModel() {

    lateinit var multiViewStateData: MutableLiveData<MultiViewState>
    lateinit var playerUiStateData: MutableLiveData<PlayerUiState>
    lateinit var playerViewStateLiveData: MutableLiveData<VideoPlayerViewState>

    /**
     * Falls back to a fresh default when the LiveData has no value yet, so callers never see null;
     * the default is not stored.
     */
    val multiViewState: MultiViewState
        get() = multiViewStateData.value ?: MultiViewState()
    val playerUiState: PlayerUiState
        get() = playerUiStateData.value ?: PlayerUiState()
    val playerViewState: VideoPlayerViewState
        get() = playerViewStateLiveData.value ?: VideoPlayerViewState()

    lateinit var disposables: CompositeDisposable
    var initialized = false

    fun changeLayout(newLayout: VideoLayout, shouldOnBoard: Boolean) {
        val currentLayout = multiViewState.selectedMultiLayout
        val newAssetList = multiViewState.multiAssetList.resizeAssetList(currentLayout, newLayout)
        val newCOrder =
            reorderContainers(multiViewState.multiAssetList, newAssetList, multiViewState.containerOrder)
        val newSelectedVideo = resolveSelectedVideo(newAssetList)
        // Gives -1 when the selected video is on no Video tile, for example when the new list
        // holds only Placeholders.
        val newSelectedVideoIndex = newAssetList.indexOfFirst {
            it is MultiAsset.Video && it.video == newSelectedVideo
        }
        val newOverlayState = OverlayType.FULL_OVERLAY

        setMultiViewState(multiViewState.copy(
            shouldOnBoard = shouldOnBoard,
            multiAssetList = newAssetList,
            selectedMultiLayout = newLayout,
            selectedVideo = newSelectedVideo,
            selectedVideoIndex = newSelectedVideoIndex,
            containerOrder = newCOrder,
            selectedOverlayState = newOverlayState,
            layoutSelectorMode = CarouselVisibility.HIDDEN,
            multiState = ViewStateType.MULTIVIEW_STATE
        ))

        // Runs after the first state write, so multiViewState here already holds the resized list
        // and the new layout.
        if (playerViewState.isFullScreen &&
            multiViewState.hasEmptyItem() &&
            playerViewState.isFullScreen &&
            !playerViewState.bottomTrayShown
        ) {
            setPlayerViewState(
                playerViewState.copy(
                    bottomTrayShown = true,
                    topTrayShown = false,
                    animate = true,
                )
            )

            setMultiViewState(multiViewState.copy(
                isInEditMode = true,
                selectedOverlayState = newOverlayState
            ))
        }
    }

    /**
     * Keeps the current selection if it is still on a tile; otherwise takes the first tile's
     * video, which is null when that tile is a Placeholder. An empty list keeps the current
     * selection.
     */
    fun resolveSelectedVideo(newAssetList: List<MultiAsset>): ContentReference? {
        if (newAssetList.isEmpty()) {
            return multiViewState.selectedVideo
        }

        // if current selected video is in the new list nothing happens
        // if it is not we pick the first video and make that the new one
        val selectedPresent = newAssetList.indexOfFirst {
            (it as? MultiAsset.Video)?.video == multiViewState.selectedVideo
        }

        return if (selectedPresent < 0) {
            return (newAssetList.first() as? MultiAsset.Video)?.video
        } else multiViewState.selectedVideo
    }

    fun setMultiViewState(value: MultiViewState) {
        if (multiViewStateData.value == value) return

        // Built before multiViewStateData is assigned, because animate compares the incoming
        // layout with the one still stored; assigning first would make that comparison always
        // false.
        val viewState = playerViewState.copy(
            isDoubleHeight = value.selectedMultiLayout == VideoLayout.DOUBLE &&
                    !playerViewState.isFullScreen &&
                    value.isMultiView(),
            animate = value.selectedMultiLayout != multiViewState.selectedMultiLayout &&
                    value.selectedMultiLayout != VideoLayout.STANDARD
        )

        multiViewStateData.value = value
        setPlayerViewState(viewState)
    }

    fun setPlayerUiState(value: PlayerUiState) {
        if (playerUiStateData.value == value) return

        playerUiStateData.value = value
    }

    fun setPlayerViewState(value: VideoPlayerViewState) {
        if (playerViewStateLiveData.value == value) return

        playerViewStateLiveData.value = value
    }

    /**
     * Picks a layout from the number of Video tiles and keeps the current choice where two layouts
     * share a count: with 2 videos it stays PIP only if PIP is current, otherwise DOUBLE; with 4
     * it stays FOUR_UP only if that is current, otherwise FOUR_SPLIT. Five or more throw.
     */
    fun resolveLayout(): VideoLayout {
        val assets = multiViewState.multiAssetList
        val standardNumOfVideosPlaying = assets.count { it is MultiAsset.Video }
        val currentMultiLayout = multiViewState.selectedMultiLayout

        return when(standardNumOfVideosPlaying) {
            0, 1 -> VideoLayout.STANDARD
            2 -> if (currentMultiLayout == VideoLayout.PIP) VideoLayout.PIP else VideoLayout.DOUBLE
            3 -> VideoLayout.THREE_UP
            4 -> if (currentMultiLayout == VideoLayout.FOUR_UP) VideoLayout.FOUR_UP else VideoLayout.FOUR_SPLIT
            else -> throw IllegalStateException("wrong number of playing video count $standardNumOfVideosPlaying")
        }
    }

    companion object {
        /**
         * Puts first the containers that showed videos still in the new list, in new-list order,
         * then the rest in their old order. Example: old [A, B], new [B, Placeholder], oldCOrder
         * [0, 1, 2, 3] gives 1 from B, then 0, 2, 3, so [1, 0, 2, 3]. It reads oldCOrder by
         * positions in old, so oldCOrder must be at least as long as old.
         */
        fun reorderContainers(
            old: List<MultiAsset>,
            new: List<MultiAsset>,
            oldCOrder: List<Int>
        ) : ArrayList<Int> {
            val newCOrder = arrayListOf<Int>()

            // try and keep order of videos the same
            val videoAssets = arrayListOf<MultiAsset.Video>()
            new.forEach {
                if (it is MultiAsset.Video) {
                    videoAssets.add(it)
                }
            }

            videoAssets.forEach { videoAsset ->
                old.forEachIndexed { index, asset ->
                    if (asset == videoAsset && !newCOrder.contains(oldCOrder[index])) {
                        newCOrder.add(oldCOrder[index])
                    }
                }
            }

            // add the remaining containers to the end
            oldCOrder.forEach { containerIndex ->
                if (!newCOrder.contains(containerIndex)) {
                    newCOrder.add(containerIndex)
                }
            }
            return newCOrder
        }

        /**
         * Pads or trims the list to newLayout.count, deciding by the two layouts' counts rather
         * than by the list's size. Growing appends Placeholders; shrinking drops the Placeholders,
         * keeps the leading real assets and pads back up. Example: counts 4 to 2 with [A,
         * Placeholder, B, C] gives [A, B]. Equal counts return the list unchanged.
         */
        fun List<MultiAsset>.resizeAssetList(
            currentLayout: VideoLayout,
            newLayout: VideoLayout
        ) : List<MultiAsset> {
            var newAssetList = this

            if (currentLayout.count < newLayout.count) {
                val mutableList = newAssetList.toMutableList()
                while (mutableList.size < newLayout.count) {
                    mutableList.add(MultiAsset.Placeholder)
                }
                newAssetList = mutableList.toList()

            } else if (currentLayout.count > newLayout.count) {
                val realAssets = newAssetList.filter { it !is MultiAsset.Placeholder }

                val mutableList = arrayListOf<MultiAsset>()
                mutableList.addAll(realAssets.take(newLayout.count))

                while (mutableList.size < newLayout.count) {
                    mutableList.add(MultiAsset.Placeholder)
                }

                newAssetList = mutableList.toList()
            }
            return newAssetList
        }
    }
}
