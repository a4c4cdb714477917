/*
 * Shows a horizontally scrolling row of descriptors and keeps the currently playing one centered.
 * Remembered states hold the sizes of the row and of the first, last and playing items. The row
 * writes its own size, and each AlveVioDescriptorItem writes its own. These sizes feed both the
 * edge padding and the scroll effect, so centering settles once items have reported their sizes.
 */
package app.alvevio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntSize
import app.mivevan.AlveVioDescriptor
import app.modifiers.edgeGradientFade
import au.com.velsarex.ares.R

@Composable
fun DescriptorRow(
    descriptors: List<AlveVioDescriptor>?,
    modifier: Modifier = Modifier,
    onDescriptorClicked: (Int) -> Unit
) {
    // A null or empty list renders nothing, so no item ever indexes into an empty list.
    if (descriptors.isNullOrEmpty()) return

    // With one descriptor there are no centering spacers; it simply sits at the start.
    val hasMultipleDescriptors = descriptors.size > 1
    val density = LocalDensity.current

    val rowSize = remember { mutableStateOf(IntSize.Zero) }
    // This is 0dp until the row's first size change is recorded.
    val viewportWidth = with(density) { rowSize.value.width.toDp() }

    val firstItemSize = remember { mutableStateOf(IntSize.Zero) }
    val firstItemWidth = with(density) { firstItemSize.value.width.toDp() }

    val lastItemSize = remember { mutableStateOf(IntSize.Zero) }
    val lastItemWidth = with(density) { lastItemSize.value.width.toDp() }

    val activeItemSize = remember { mutableStateOf(IntSize.Zero) }
    val edgeGradientFadeWidth = dimensionResource(R.dimen.key_moments_descriptor_edge_gradient_fade_width)
    val lazyListState = rememberLazyListState()

    // Scroll the currently playing descriptor to the center of the row
    LaunchedEffect(descriptors, activeItemSize.value, rowSize.value) {
        // If nothing is playing, the index is -1 and the row keeps its current scroll.
        val currentPlayingIndex = descriptors.indexOfFirst { it.isCurrentlyPlaying }
        if (currentPlayingIndex != -1) {
            // For a 1000px row and a 200px item, the offset is -400, which aims to put the item's
            // start 400px in so its center meets the row's center.
            val scrollOffset = (activeItemSize.value.width - rowSize.value.width) / 2
            lazyListState.scrollToItem(currentPlayingIndex, scrollOffset)
        }
    }

    // Writing rowSize recomposes with a new viewportWidth and restarts the scroll effect, because
    // rowSize.value is one of its keys.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .edgeGradientFade(edgeGradientFadeWidth, viewportWidth)
            .onSizeChanged { rowSize.value = it },
        state = lazyListState,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every item gets the whole list plus its index, and the same three MutableState objects.
        items(descriptors.size) { index ->
            AlveVioDescriptorItem(
                index = index,
                descriptors = descriptors,
                showEdgePadding = hasMultipleDescriptors,
                viewportWidth = viewportWidth,
                firstItemWidth = firstItemWidth,
                onDescriptorClicked = onDescriptorClicked,
                lastItemWidth = lastItemWidth,
                startState = firstItemSize,
                endState = lastItemSize,
                activeState = activeItemSize
            )
        }
    }
}
