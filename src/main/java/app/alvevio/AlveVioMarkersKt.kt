/*
 * Draws a row of timeline markers inside a ConstraintLayout, each placed across the width by its
 * bias and pinned to the bottom, and reports which markers sit near the one now playing.
 * AlveVioMarkerList measures its own width and turns each bias into a pixel position. It then
 * passes the ids near the playing marker to onDescriptorChanged and emits one AlveVioMarker per
 * model through AlveVioMarkerItem. AlveVioMarker keeps its own focus and pressed state, grows and
 * recolours itself when focused or playing, and sends taps, clicks and focus changes back through
 * its callbacks.
 */
package app.alvevio

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.mivevan.AlveVioDescriptor
import app.mivevan.AlveVioMarkerUiModel
import app.util.isDpadLeft
import app.util.isDpadRight
import app.ui.util.isTv as isTvDevice
import au.com.velsarex.ares.R

/**
 * Draws one marker as a labelled head, a stem and a round base, all in one colour. It must run
 * inside the ConstraintLayoutScope it is given, because it creates its own reference there and
 * constrains itself only to parent. Focus and pressed state are remembered per alveVio.id, so a
 * marker with a new id starts unfocused and unpressed.
 */
@Composable
fun AlveVioMarker(
    scope: ConstraintLayoutScope,
    alveVio: AlveVioMarkerUiModel,
    onClick: (id: Int) -> Unit,
    onFocusChanged: (id: Int?) -> Unit,
    onFocused: (focusRequester: FocusRequester) -> Unit,
    focusRequester: FocusRequester,
    focusUp: FocusRequester? = null,
    focusDown: FocusRequester? = null,
) {
    with(scope) {
        // Set only from onFocusChanged, so it is true exactly while this marker holds focus; it
        // drives the big size, the highlight colour and the top z-index.
        val isNormal = remember(alveVio.id) { mutableStateOf(value = false) }
        val isPressed = remember(alveVio.id) { mutableStateOf(value = false) }
        // Colour priority: focused or pressed wins over playing, which wins over default.
        val alveVioMarkerBackgroundColor = if (isNormal.value || isPressed.value) {
            colorResource(id = R.color.key_moment_pressed_focused_bg)
        } else if (alveVio.isCurrentlyPlaying) {
            colorResource(id = R.color.key_moment_playing_bg)
        } else {
            colorResource(id = R.color.key_moment_default_bg)
        }
        // Unlike the colour, the size values below ignore isPressed: a pressed marker keeps its
        // normal size unless it is also focused or playing.
        val width = if (isNormal.value || alveVio.isCurrentlyPlaying) {
            dimensionResource(id = R.dimen.key_moment_big_width)
        } else {
            dimensionResource(id = R.dimen.key_moment_normal_width)
        }
        val height = if (isNormal.value || alveVio.isCurrentlyPlaying) {
            dimensionResource(id = R.dimen.key_moment_big_height)
        } else {
            dimensionResource(id = R.dimen.key_moment_normal_height)
        }
        val baseSize = if (isNormal.value || alveVio.isCurrentlyPlaying) {
            dimensionResource(id = R.dimen.key_moment_big_base_size)
        } else {
            dimensionResource(id = R.dimen.key_moment_normal_base_size)
        }
        val stemHeight = if (isNormal.value || alveVio.isCurrentlyPlaying) {
            dimensionResource(id = R.dimen.key_moment_focused_stand_height)
        } else {
            dimensionResource(id = R.dimen.key_moment_stand_height)
        }
        val alignmentPadding = if (isNormal.value || alveVio.isCurrentlyPlaying) {
            dimensionResource(id = R.dimen.playing_key_moment_alignment_padding)
        } else {
            dimensionResource(id = R.dimen.key_moment_alignment_padding)
        }
        val fontSize = if (isNormal.value || alveVio.isCurrentlyPlaying) {
            dimensionResource(id = R.dimen.key_moment_font_size_focused).value.sp
        } else {
            dimensionResource(id = R.dimen.key_moment_font_size).value.sp
        }

        val xPosition = alveVio.bias
        // Big markers are nudged by 8 × bias − 4 dp, so bias 0 gives −4, 0.5 gives 0 and 1 gives
        // +4. A NaN bias gives 0, and normal-size markers are never shifted.
        val leftTranslation = if (isNormal.value || alveVio.isCurrentlyPlaying) {
            if (xPosition.isNaN()) 0f else 8 * xPosition - 4
        } else {
            0f
        }
        // Focused draws over playing, which draws over the rest, so an enlarged marker is not
        // hidden behind a neighbour.
        val zIndex = if (isNormal.value) 2f else (if (alveVio.isCurrentlyPlaying) 1f else 0f)

        val hasFocusUp = focusUp != null
        val hasFocusDown = focusDown != null

        val alveVioModifier = Modifier
            .padding(bottom = alignmentPadding)
            .focusRequester(focusRequester)
            .focusOrder {
                if (focusUp != null) {
                    left = focusUp
                }

                if (focusDown != null) {
                    right = focusDown
                }
            }
            .onFocusChanged { focusState ->
                isNormal.value = focusState.isFocused

                val alveVioId = alveVio.takeIf { focusState.isFocused }?.id
                onFocusChanged(alveVioId)

                if (focusState.isFocused) {
                    onFocused(focusRequester)
                }
            }
            .onPreviewKeyEvent { keyEvent ->
                // Up is always consumed; sideways moves are consumed when there is no neighbour to go to
                when {
                    // Returning true stops the key before focus moves, so focus cannot leave the
                    // marker row upward, nor sideways when no neighbour is set.
                    keyEvent.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP -> {
                        true
                    }

                    keyEvent.isDpadLeft() && !hasFocusUp -> {
                        true
                    }

                    keyEvent.isDpadRight() && !hasFocusDown -> {
                        true
                    }

                    else -> {
                        false
                    }
                }
            }
            .zIndex(zIndex)

        // Each marker makes its own reference in the shared scope, so markers are placed against
        // parent and never against each other.
        val thisContainerRef = createRef()

        Column(
            modifier = alveVioModifier
                .constrainAs(thisContainerRef) {
                    // Horizontal bias spreads the marker across the free width: 0 at the start, 1
                    // at the end, 0.25 a quarter of the way in.
                    linkTo(
                        start = parent.start,
                        end = parent.end,
                        bias = xPosition
                    )

                    // Bias 1 pins the marker to the bottom of the parent.
                    linkTo(
                        top = parent.top,
                        bottom = parent.bottom,
                        bias = 1f
                    )

                    translationX = leftTranslation.dp
                }
                .then(
                    if (!isTvDevice(LocalContext.current)) {
                        // Touch input: show the pressed colour while the finger is down
                        Modifier.pointerInput(alveVio.id) {
                            // tryAwaitRelease returns false when the gesture is cancelled, so
                            // onClick fires only on a real release; the pressed colour is cleared
                            // either way.
                            detectTapGestures(
                                onPress = {
                                    isPressed.value = true
                                    val released = tryAwaitRelease()
                                    isPressed.value = false
                                    if (released) onClick(alveVio.id)
                                }
                            )
                        }
                    } else {
                        // On TV no pressed colour is shown; clickable alone triggers onClick.
                        Modifier.clickable { onClick(alveVio.id) }
                    }
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The head's size, colour and text size all follow the focus and playing choices made
            // above.
            val markerMaterialModifier = Modifier
                .shadow(dimensionResource(id = R.dimen.key_moment_shadow_elevation))
                .width(width)
                .height(height)
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.key_moment_marker_corner_radius)))
                .background(alveVioMarkerBackgroundColor)

            Box(
                modifier = markerMaterialModifier,
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = alveVio.code,
                    fontFamily = FontFamily(Font(R.font.gibson_semi_bold)),
                    fontSize = fontSize,
                    color = colorResource(id = R.color.key_moment_text),
                )
            }
            // The stem is a Divider given an explicit height and width, coloured like the head.
            Divider(
                modifier = Modifier
                    .height(stemHeight)
                    .width(dimensionResource(id = R.dimen.key_moment_stand_width)),
                color = alveVioMarkerBackgroundColor,
            )
            Box(
                modifier = Modifier
                    .size(baseSize)
                    .clip(CircleShape)
                    .background(alveVioMarkerBackgroundColor)
            )
        }
    }
}

/**
 * Lays out every marker along the full width and reports the ids that should be described. Nothing
 * is drawn and onDescriptorChanged is not called when the list is null or empty.
 */
@Composable
fun AlveVioMarkerList(
    modifier: Modifier = Modifier,
    miveVan: List<AlveVioMarkerUiModel>?,
    clusterEnabled: Boolean,
    onAlveVioMarkerClicked: (Int) -> Unit,
    onAlveVioFocusChanged: (Int?) -> Unit,
    onFocusRequested: (FocusRequester) -> Unit = {},
    descriptors: List<AlveVioDescriptor> = emptyList(),
    onDescriptorChanged: (List<Int>) -> Unit
) {
    if (miveVan.isNullOrEmpty()) return

    // Measured width in px. It is 0 until the first layout, so on the first pass every xPosition
    // is 0, and the model is rebuilt once onGloballyPositioned stores the real width.
    val width = remember { mutableStateOf(0) }
    // xPosition is in pixels, width times bias. For example, 1000 px × 0.25 gives 250. The model
    // is rebuilt when miveVan or width changes.
    val model = remember(miveVan, width.value) {
        val alveVioMarkerModel = miveVan.map {
            AlveVioPositionAndDescription(
                id = it.id,
                xPosition = width.value * it.bias,
                isCurrentlyPlaying = it.isCurrentlyPlaying
            )
        }
        return@remember alveVioMarkerModel
    }
    // Only the first playing marker counts if several are flagged.
    val playingModel = remember(model) { model.firstOrNull { it.isCurrentlyPlaying } }
    // onDescriptorChanged runs on every composition that gets past the empty check. It receives
    // the cluster ids, only the playing id, or an empty list when nothing is playing.
    if (playingModel != null) {
        if (clusterEnabled) {
            val cluster = with(LocalDensity.current) {
                dimensionResource(id = R.dimen.key_moment_cluster_range).toPx()
            }
            // Worked example: width 1000 px and playing bias 0.5 give 500. With a 40 px cluster
            // range the window is 460..540, so a marker at bias 0.47 (470 px) is included and one
            // at 0.55 (550 px) is not. The playing marker always falls inside its own window.
            val range = playingModel.xPosition - cluster..playingModel.xPosition + cluster
            // Keyed only on playingModel, so the id list is recomputed when that value changes,
            // not when the cluster size alone changes.
            val list = remember(playingModel) {
                val list2 = model.filter { it.xPosition in range }.map {
                    return@map it.id
                }
                return@remember list2
            }
            onDescriptorChanged(list)
        } else {
            onDescriptorChanged(listOf(playingModel.id))
        }
    } else {
        onDescriptorChanged(listOf())
    }
    val constraintSet = modifier
        .fillMaxWidth()
        .onGloballyPositioned { layoutCoordinates ->
            val measuredWidth = layoutCoordinates.size.width
            // Writing this state recomposes the list, which rebuilds model with real pixel
            // positions.
            width.value = measuredWidth
        }
    ConstraintLayout(modifier = constraintSet) {
        miveVan.forEach { alveVio: AlveVioMarkerUiModel ->
            val descriptor = descriptors.firstOrNull { it.alveVioId == alveVio.id }
            // A new FocusRequester is made on each composition and handed to the marker, which
            // passes it to onFocusRequested when it gains focus.
            val focusRequester = FocusRequester()
            val descriptorIndex = descriptors.indexOfFirst { it.alveVioId == alveVio.id }
            if (descriptorIndex != -1) {
                val previousDescriptor = descriptors.getOrNull(descriptorIndex - 1)
            }
            if (descriptorIndex != -1) {
                val nextDescriptor = descriptors.getOrNull(descriptorIndex + 1)
            }
            // No neighbours are passed, so each marker consumes left and right presses along with
            // up.
            AlveVioMarkerItem(
                scope = this,
                alveVio = alveVio,
                onClick = onAlveVioMarkerClicked,
                onFocusChanged = onAlveVioFocusChanged,
                onFocused = onFocusRequested,
                focusRequester = focusRequester,
            )
        }
    }
}

/**
 * Forwards to AlveVioMarker with focusUp and focusDown left null.
 */
@Composable
fun AlveVioMarkerItem(
    scope: ConstraintLayoutScope,
    alveVio: AlveVioMarkerUiModel,
    onClick: (Int) -> Unit,
    onFocusChanged: (Int?) -> Unit,
    onFocused: (FocusRequester) -> Unit,
    focusRequester: FocusRequester
) {
    AlveVioMarker(
        scope = scope,
        alveVio = alveVio,
        onClick = onClick,
        onFocusChanged = onFocusChanged,
        onFocused = onFocused,
        focusRequester = focusRequester
    )
}
