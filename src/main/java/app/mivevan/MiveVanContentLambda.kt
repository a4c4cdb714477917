/*
 * Renders the key moments panel as a composable body. It observes the holder's playback UI state
 * and, when a value is present, emits one column layout node that fills its bounds, with the
 * descriptor row above the marker list. User actions in both children call back into the holder's
 * presenter. Each group or node opened here is closed in reverse order, so the composer's groups
 * stay balanced whether or not a state value is present.
 */
package app.mivevan

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ResourceValues
import app.compose.utils.ViewUtilsBase
import app.alvevio.DescriptorRow
import app.alvevio.AlveVioMarkerList
import au.com.velsarex.ares.R
import composeui.Alignments
import composeui.ModifierScope
import composition.ComposeContext
import composition.ComposerChecks
import composition.NodeApplier
import composition.NodeUpdater
import composition.SkippableNodeUpdater
import layout.Arrangements
import layout.ColumnLayout
import layout.Sizes
import measure.Layouts
import node.UiNode
import spacing.ColorUtils

internal class MiveVanContentLambda(private val holder: MiveVanHolder) : Function2<ComposeContext, Int, Unit> {
    override fun invoke(composer: ComposeContext, changed: Int) {
        // The body runs unless ((changed and 0xB) xor 0x2) is zero while the composer is skipping;
        // for example changed = 2 gives 2 xor 2 = 0, so a skipping composer jumps to the group end
        // and keeps its previous output.
        if (changed and 0xB xor 0x2 != 0 || !composer.isSkipping()) {
            // A null state value emits nothing and opens no groups, so the end calls below only
            // run when their matching start calls did.
            ViewUtilsBase.observeAsState(holder.vmPlaybackUiState, composer).value?.run {
                miveVanUiState.run {
                    // Column holding the descriptor row above the key moment markers.
                    val columnModifier = Sizes.fill(ModifierScope)
                    composer.startGroup(-1113030915)
                    val measurePolicy = ColumnLayout.measurePolicy(
                        Arrangements.VERTICAL,
                        Alignments.Companion.HORIZONTAL,
                        composer
                    )
                    composer.startGroup(1376089394)
                    // Density, layout direction and view configuration come from composition
                    // locals and are set on the node, so it measures with the surrounding
                    // composition's values.
                    val density = composer.consume(LocalDensity)
                    val layoutDirection = composer.consume(LocalLayoutDirection)
                    val viewConfiguration = composer.consume(LocalViewConfiguration)
                    val nodeConstructor = UiNode.Companion.CONSTRUCTOR
                    val materializer = Layouts.materializer(columnModifier)
                    if (composer.getApplier() !is NodeApplier<*>) {
                        ComposerChecks.invalidApplier()
                    }
                    composer.startReusableNode()
                    // A new node is built only while inserting; on recomposition the node already
                    // in place is reused.
                    if (composer.isInserting()) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    NodeUpdater.set(composer, measurePolicy, UiNode.Companion.SET_MEASURE_POLICY)
                    NodeUpdater.set(composer, density, UiNode.Companion.SET_DENSITY)
                    NodeUpdater.set(composer, layoutDirection, UiNode.Companion.SET_LAYOUT_DIRECTION)
                    NodeUpdater.set(composer, viewConfiguration, UiNode.Companion.SET_VIEW_CONFIGURATION)
                    composer.enableReusing()
                    // The materializer applies the fill modifier after the measure policy and
                    // locals are set on the node.
                    materializer.invoke(SkippableNodeUpdater(composer), composer, 0)
                    composer.startGroup(2058660585)
                    composer.startGroup(276693625)

                    // Descriptor clicks go to the presenter's onDescriptorClicked, and the
                    // spacing_ml dimension is one of the padding values given to the row.
                    DescriptorRow(
                        currentDescriptors,
                        ColorUtils.padding(
                            ModifierScope,
                            0f, 0f, 0f,
                            ResourceValues.dimension(R.dimen.spacing_ml, composer),
                            7
                        ),
                        holder.presenter::onDescriptorClicked,
                        composer,
                        8,
                        0
                    )

                    // The marker list gets the models and the showMiveVan flag, and sends marker
                    // clicks, pending ids and descriptor changes to the presenter; the lambda
                    // passes its argument to setPendingAlveVioId.
                    AlveVioMarkerList(
                        null,
                        miveVanUiModels,
                        holder.showMiveVan,
                        holder.presenter::onAlveVioClicked,
                        { holder.presenter.setPendingAlveVioId(it) },
                        null,
                        null,
                        holder.presenter::onDescriptorChanged,
                        composer,
                        64,
                        97
                    )

                    // Closes the two inner groups, the node, then the two outer groups, in the
                    // reverse of the order they were opened.
                    composer.endGroup()
                    composer.endGroup()
                    composer.endNode()
                    composer.endGroup()
                    composer.endGroup()
                }
            }
        } else composer.skipToGroupEnd()
    }
}
