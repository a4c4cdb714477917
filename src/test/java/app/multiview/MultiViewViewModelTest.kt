/*
 * Drives MultiViewViewModel and MultiViewState directly, with an empty repository and LiveData
 * fields set by hand. It covers layout changes, list resizing, container reordering, layout
 * resolution and the state's view queries. Videos are wrapped in a small ContentReference that is
 * equal by id, so assets built from the same id compare equal in list assertions.
 */
package app.multiview

import android.os.Parcel
import androidx.lifecycle.MutableLiveData
import app.content.model2.ContentReference
import app.content.model2.VideoLayout
import app.multiview.MultiViewViewModel.Companion.resizeAssetList
import app.repository.MultiViewRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Switching between one video and the multi-view layouts, and the state queries the player asks. */
@RunWith(RobolectricTestRunner::class)
class MultiViewViewModelTest {

    private class Ref(override val id: String) : ContentReference {
        override val name: String get() = id
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(id)
        /**
         * Equality by id lets list comparisons and indexOfVideo match videos.
         */
        override fun equals(other: Any?) = other is Ref && other.id == id
        override fun hashCode() = id.hashCode()
    }

    private val a = MultiAsset.Video(Ref("a"))
    private val b = MultiAsset.Video(Ref("b"))
    private val c = MultiAsset.Video(Ref("c"))

    /**
     * The three LiveData fields are assigned before any call, because the view model reads and
     * writes its state through them.
     */
    private fun viewModel(state: MultiViewState) = MultiViewViewModel(object : MultiViewRepository {}).apply {
        multiViewStateData = MutableLiveData(state)
        playerUiStateData = MutableLiveData()
        playerViewStateLiveData = MutableLiveData()
    }

    @Test
    fun changingToDoubleLayoutPadsWithAPlaceholderAndEntersMultiView() {
        val vm = viewModel(MultiViewState(multiAssetList = listOf(a), selectedVideo = a.video))

        // Going from one video to DOUBLE appends a Placeholder for the empty second slot, keeps
        // the first video selected at index 0 and shows the full overlay.
        vm.changeLayout(VideoLayout.DOUBLE, shouldOnBoard = false)

        val state = vm.multiViewState
        assertEquals(listOf(a, MultiAsset.Placeholder), state.multiAssetList)
        assertEquals(a.video, state.selectedVideo)
        assertEquals(0, state.selectedVideoIndex)
        assertEquals(OverlayType.FULL_OVERLAY, state.selectedOverlayState)
        assertTrue(state.isMultiView())
        assertTrue(state.hasEmptyItem())
        assertEquals(0, state.indexOfVideo(a.video!!))
        // DOUBLE outside full screen doubles the player's height.
        assertTrue(vm.playerViewState.isDoubleHeight)
    }

    @Test
    fun shrinkingDropsPlaceholdersFirstAndKeepsTheContainerOrderOfTheVideos() {
        // FOUR_SPLIT to DOUBLE removes both placeholders and keeps a and b in their order.
        assertEquals(listOf(a, b), listOf(a, MultiAsset.Placeholder, b, MultiAsset.Placeholder)
            .resizeAssetList(VideoLayout.FOUR_SPLIT, VideoLayout.DOUBLE))
        // When the list shrinks from four to two, the order [3, 2, 1, 0] is kept; when a and b
        // swap places, their container ids swap to [1, 0] and the rest stay.
        assertEquals(arrayListOf(3, 2, 1, 0),
            MultiViewViewModel.reorderContainers(listOf(a, b, c, MultiAsset.Placeholder), listOf(a, b), listOf(3, 2, 1, 0)))
        assertEquals(arrayListOf(1, 0, 2, 3),
            MultiViewViewModel.reorderContainers(listOf(a, b), listOf(b, a), listOf(0, 1, 2, 3)))
    }

    @Test
    fun resolvedLayoutFollowsThePlayingVideoCount() {
        // Only real videos count: one video plus a placeholder resolves to STANDARD, and two
        // resolve to DOUBLE unless PIP was chosen; three resolve to THREE_UP.
        assertEquals(VideoLayout.STANDARD, viewModel(MultiViewState(multiAssetList = listOf(a, MultiAsset.Placeholder))).resolveLayout())
        assertEquals(VideoLayout.DOUBLE, viewModel(MultiViewState(multiAssetList = listOf(a, b))).resolveLayout())
        assertEquals(VideoLayout.PIP,
            viewModel(MultiViewState(multiAssetList = listOf(a, b), selectedMultiLayout = VideoLayout.PIP)).resolveLayout())
        assertEquals(VideoLayout.THREE_UP, viewModel(MultiViewState(multiAssetList = listOf(a, b, c))).resolveLayout())
    }

    @Test
    fun standardViewHasNoVideoPositionsAndEveryVideoIsPrimary() {
        // The default state is standard view, which has no positions, so indexOfVideo is null and
        // b counts as primary even though it is second; in MULTIVIEW_STATE it does not.
        val state = MultiViewState(multiAssetList = listOf(a, b))
        assertTrue(state.isStandardView())
        assertFalse(state.isFullView())
        assertNull(state.indexOfVideo(b.video!!))
        assertTrue(state.isPrimaryVideo(b.video!!))
        assertFalse(state.copy(multiState = ViewStateType.MULTIVIEW_STATE).isPrimaryVideo(b.video!!))
    }
}
