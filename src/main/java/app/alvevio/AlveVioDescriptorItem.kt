/*
 * Renders one entry of the horizontal descriptor row: an optional edge spacer, the description
 * text in two font weights, and a divider before the next entry. A click goes through a
 * DescriptorClickAction, which reports the descriptor's ID. A size change goes through a
 * DescriptorWidthTracker, which writes the measured size into the first, last and active states
 * shared by all items. The caller reads those states back as firstItemWidth and lastItemWidth, so
 * the edge padding uses the size measured on an earlier pass.
 */
package app.alvevio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.sp
import app.mivevan.AlveVioDescriptor
import au.com.velsarex.ares.R

@Composable
internal fun AlveVioDescriptorItem(
  index: Int,
  descriptors: List<AlveVioDescriptor>,
  showEdgePadding: Boolean,
  viewportWidth: Dp,
  firstItemWidth: Dp,
  onDescriptorClicked: (Int) -> Unit,
  lastItemWidth: Dp,
  startState: MutableState<IntSize>,
  endState: MutableState<IntSize>,
  activeState: MutableState<IntSize>
) {
  val content = descriptors[index]
  // Leading padding so the first item can be centered in the row
  if (index == 0 && showEdgePadding) {
    // Half the unused width goes before the item so its center meets the viewport's center; e.g. a
    // 400dp viewport and a 120dp item give 140dp. Until the item is measured its width is 0dp, so
    // the spacer is half the viewport.
    val paddingHorizontal = (viewportWidth - firstItemWidth) / 2
    Spacer(Modifier.width(paddingHorizontal))
  }
  val descriptorTextColor = if (content.isCurrentlyPlaying)
    colorResource(R.color.key_moment_descriptor_active_text)
  else colorResource(R.color.key_moment_descriptor_default_text)
  // Keyed on the callback and the descriptor, so the same action object is reused across
  // recompositions while both stay equal.
  val clickAction = remember(onDescriptorClicked, content) {
    DescriptorClickAction(onDescriptorClicked, content)
  }
  // A single item can write several states; in a one-item list, index 0 is both the first and the
  // last item.
  val onPositioned = DescriptorWidthTracker(
    index,
    descriptors,
    content,
    startState,
    endState,
    activeState
  )
  val widthTracker = Modifier
    .clickable(onClick = clickAction)
    .onSizeChanged(onPositioned)
  val text = content.description
  // Text before the first dash is semi bold, the rest is light
  val annotatedString = buildAnnotatedString {
    val dashIndex = text.indexOf("-")
    // For "Goal - Smith", the dash is at 5, so "Goal " is semi bold and "- Smith" is light.
    if (dashIndex != -1 && dashIndex < text.length) {
      addStyle(SpanStyle(fontFamily = FontFamily(Font(R.font.gibson_semi_bold))), 0, dashIndex)
      addStyle(SpanStyle(fontFamily = FontFamily(Font(R.font.gibson_light))), dashIndex, text.length)
    } else {
      addStyle(SpanStyle(fontFamily = FontFamily(Font(R.font.gibson_light))), 0, text.length)
    }
    append(text)
  }
  Text(
    text = annotatedString,
    modifier = widthTracker,
    color = descriptorTextColor,
    fontSize = dimensionResource(R.dimen.key_moment_descriptor_text_size).value.sp
  )

  // Dividers go only between items, so nothing follows the last one.
  if (index < descriptors.lastIndex) {
    Spacer(Modifier.width(dimensionResource(R.dimen.spacing_ml)))
    val spacerStartColor = colorResource(R.color.key_moment_descriptor_spacer_bg)
    Divider(
      modifier = Modifier
        .height(dimensionResource(R.dimen.descriptor_divider_height))
        .width(dimensionResource(R.dimen.descriptor_divider_width)),
      color = spacerStartColor
    )
    Spacer(Modifier.width(dimensionResource(R.dimen.spacing_ml)))
  }
  // Trailing padding so the last item can be centered in the row
  if (index == descriptors.lastIndex && showEdgePadding) {
    // Same centering as the leading spacer, using the last item's measured width.
    val paddingHorizontal = (viewportWidth - lastItemWidth) / 2
    Spacer(Modifier.width(paddingHorizontal))
  }
}
