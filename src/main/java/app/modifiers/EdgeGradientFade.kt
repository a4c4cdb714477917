package app.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp

/**
 * Fades the content out over [fadeWidth] at its start and end edges. The fade is a fraction of
 * [viewportWidth] (the drawn width while that is still zero).
 */
fun Modifier.edgeGradientFade(fadeWidth: Dp, viewportWidth: Dp): Modifier =
    graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            drawContent()
            val width = if (viewportWidth.value > 0f) viewportWidth.toPx() else size.width
            if (width <= 0f) return@drawWithContent
            val fraction = (fadeWidth.toPx() / width).coerceIn(0f, 0.5f)
            drawRect(
                brush = Brush.horizontalGradient(
                    0f to Color.Transparent,
                    fraction to Color.Black,
                    1f - fraction to Color.Black,
                    1f to Color.Transparent
                ),
                blendMode = BlendMode.DstIn
            )
        }
