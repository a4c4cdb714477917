/*
 * Shows the two key-moment reveal modes as a row of text buttons and highlights the one matching
 * revealMode. A click calls that mode's callback. MiveVanOverlay is the entry for callers that
 * hold a Composer and change flags: it wraps RevealModes in a composable lambda and runs it with
 * them.
 */
package app.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import app.mivevan.EventModel
import au.com.velsarex.ares.R

/**
 * The key moments reveal modes: slow reveal and reveal all, the current one highlighted. Called
 * from content written as (Composer, Int) -> Unit (MiveVanOverlayContent), so the composable row
 * is run on the given composer.
 */
fun MiveVanOverlay(
    revealMode: EventModel,
    onSlowReveal: () -> Unit,
    onRevealAll: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val content: @Composable () -> Unit = { RevealModes(revealMode, onSlowReveal, onRevealAll) }
    // The cast treats the composable lambda as a plain two-argument function, so the caller's
    // composer and changed bits are handed to it directly.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

@Composable
private fun RevealModes(revealMode: EventModel, onSlowReveal: () -> Unit, onRevealAll: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_ml))) {
        RevealModeButton("Slow reveal", revealMode == EventModel.SLOW_REVEAL, onSlowReveal)
        RevealModeButton("Reveal all", revealMode == EventModel.REVEAL_ALL, onRevealAll)
    }
}

@Composable
private fun RevealModeButton(label: String, selected: Boolean, onClick: () -> Unit) {
    // The selected mode gets the playing background and white text; the other gets the default
    // background and descriptor text colour.
    val background = colorResource(if (selected) R.color.key_moment_playing_bg else R.color.key_moment_default_bg)
    BasicText(
        text = label,
        style = TextStyle(color = if (selected) Color.White else colorResource(R.color.key_moment_descriptor_default_text)),
        modifier = Modifier
            .background(background)
            .clickable(onClick = onClick)
            .padding(dimensionResource(R.dimen.key_moment_alignment_padding))
    )
}
