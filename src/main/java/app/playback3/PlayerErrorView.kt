/*
 * Draws a full-screen black error panel for playback, centred vertically and horizontally. A
 * SIMPLE card shows only the error message. Every other card type stacks a fixed title, the
 * message and smaller diagnostics text, separated by spacers.
 */
package app.playback3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import app.playback.ui.ActionSet
import app.playback.ui.PlaybackErrorUIModel

import au.com.velsarex.ares.R

@Composable
fun showPlayerError(playerErrorUIModel: PlaybackErrorUIModel) {

    // Two weights of one face, so the Light and SemiBold text below each picks its matching font
    // file.
    val fontFamily = FontFamily(
        Font(R.font.gibson_light, weight = FontWeight.Light),
        Font(R.font.gibson_semi_bold, weight = FontWeight.SemiBold),
    )

    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.black)), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {

        // Any card type other than SIMPLE takes the full layout.
        when (playerErrorUIModel.errorCardType) {
            ActionSet.SIMPLE -> {
                // Dimension resources become sp by taking their raw number: a 14dp resource yields
                // 14.sp, so text size follows the user's font scale.
                Text(playerErrorUIModel.playerError.message, Modifier.padding(horizontal = dimensionResource(id = R.dimen.spacing_xl)), colorResource(id = R.color.primary_light),
                    dimensionResource(id = R.dimen.textSize_s).value.sp, fontWeight = FontWeight.Light, fontFamily = fontFamily, textAlign = TextAlign.Center)
            }
            else -> {
                // The positional arguments are text, modifier, colour and font size; the title has
                // no padding and no text alignment of its own.
                Text(
                    stringResource(id = R.string.error_card_title),
                    Modifier,
                    colorResource(id = R.color.white),
                    dimensionResource(id = R.dimen.textSize_xl).value.sp,
                    fontWeight = FontWeight.SemiBold, fontFamily = fontFamily)

                // Spacers size the gaps: spacing_l after the title and spacing_m after the
                // message.
                Spacer(Modifier.height(dimensionResource(id = R.dimen.spacing_l)))

                Text(playerErrorUIModel.playerError.message, Modifier.padding(horizontal = dimensionResource(id = R.dimen.spacing_xl)), colorResource(id = R.color.primary_light),
                    dimensionResource(id = R.dimen.textSize_s).value.sp, fontWeight = FontWeight.Light, fontFamily = fontFamily, textAlign = TextAlign.Center)

                Spacer(Modifier.height(dimensionResource(id = R.dimen.spacing_m)))

                // Diagnostics use tighter side padding than the message (spacing_l against
                // spacing_xl), a different colour resource and the smallest text size.
                Text(playerErrorUIModel.playerDiagnostics, Modifier.padding(horizontal = dimensionResource(id = R.dimen.spacing_l)), colorResource(id = R.color.primary_light_35),
                    dimensionResource(id = R.dimen.textSize_xs).value.sp, fontWeight = FontWeight.Light, fontFamily = fontFamily, textAlign = TextAlign.Center)
            }
        }
    }
}
