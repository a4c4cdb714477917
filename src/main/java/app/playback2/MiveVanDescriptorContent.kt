/*
 * Draws the key moments content: a descriptor row above the marker list, built from the holder's
 * playback UI state. The class lets the composable be called as a plain (Composer, Int) function.
 * The composable copies the LiveData's values into compose state, and sends clicks and focus
 * changes to the holder's presenter.
 */
package app.playback2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.Observer
import app.alvevio.AlveVioMarkerList
import app.alvevio.DescriptorRow
import app.mivevan.MiveVanHolder
import app.playerstate.PlaybackUiState
import au.com.velsarex.ares.R

/**
 * The key moments view's content (composableLambdaInstance in PlaybackFragment.onViewCreated):
 * the descriptor row above the key moment markers, drawn from the holder's playback state. No
 * state yet draws nothing.
 */
internal class MiveVanDescriptorContent(private val holder: MiveVanHolder) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { MiveVanDescriptors(holder) }

    override fun invoke(composer: Composer, changed: Int) {
        // The composer and change flags are passed on unchanged, so the content recomposes as part
        // of the caller's composition.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

@Composable
private fun MiveVanDescriptors(holder: MiveVanHolder) {
    val data = holder.vmPlaybackUiState
    // Keyed on the LiveData, so a different source gets fresh state seeded with its current value,
    // while the same source keeps its state across recompositions.
    val state = remember(data) { mutableStateOf(data.value) }
    // The observer stays only while this source is in composition; it is removed when the source
    // changes or the content leaves, so no observer outlives the view.
    DisposableEffect(data) {
        val observer = Observer<PlaybackUiState> { state.value = it }
        data.observeForever(observer)
        onDispose { data.removeObserver(observer) }
    }
    // Returns early both before any state arrives and when a state has no key moments part.
    val miveVanUiState = state.value?.miveVanUiState ?: return
    Column(modifier = Modifier.fillMaxSize()) {
        DescriptorRow(
            miveVanUiState.currentDescriptors,
            Modifier.padding(bottom = dimensionResource(R.dimen.spacing_ml)),
            holder.presenter::onDescriptorClicked
        )
        // A focus change only records the focused id as pending on the presenter; clicks are
        // handled at once.
        AlveVioMarkerList(
            miveVan = miveVanUiState.miveVanUiModels,
            clusterEnabled = holder.showMiveVan,
            onAlveVioMarkerClicked = holder.presenter::onAlveVioClicked,
            onAlveVioFocusChanged = { holder.presenter.setPendingAlveVioId(it) },
            onDescriptorChanged = holder.presenter::onDescriptorChanged
        )
    }
}
