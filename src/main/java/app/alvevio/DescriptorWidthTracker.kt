package app.alvevio

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import app.mivevan.AlveVioDescriptor

/**
 * Tracks size changes of a [AlveVioDescriptor] item and stores the size in the matching state:
 * the first item, the last item and the currently playing item.
 *
 * @param index The position of the descriptor in the list
 * @param descriptors The list of [AlveVioDescriptor] objects
 * @param descriptor The descriptor being tracked
 * @param startState Size of the first item
 * @param endState Size of the last item
 * @param activeState Size of the currently playing item
 */
internal class DescriptorWidthTracker(
  private val index: Int,
  private val descriptors: List<AlveVioDescriptor>,
  private val descriptor: AlveVioDescriptor,
  private val startState: MutableState<IntSize>,
  private val endState: MutableState<IntSize>,
  private val activeState: MutableState<IntSize>
) : (IntSize) -> Unit {
  /**
   * Stores the new size in the states that apply to this descriptor.
   *
   * @param size The new size of the descriptor item
   */
  override fun invoke(size: IntSize) {
    // The three checks are independent. A one-item list sets both start and end from the same
    // size. If several descriptors are playing, each writes activeState and the last to report
    // wins.
    if (index == 0) startState.value = size
    if (index == descriptors.lastIndex) endState.value = size
    if (descriptor.isCurrentlyPlaying) activeState.value = size
  }
}
