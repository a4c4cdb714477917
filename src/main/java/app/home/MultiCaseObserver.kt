package app.home

import android.view.View
import androidx.lifecycle.Observer
import au.com.velsarex.network.model.home.Content
import classification.ClassificationShowListener
import common.ColourParser
import common.ContentUi
import analytics.Resource
import app.content.model2.MarkerModel
import feature.FeatureContentView
import app.hud.DelegatingClickListener
import app.hud.HudSynopsisFragment
import images.ImageLoader
import infoline.InfoLineFormatter
import app.kids.KidsFragment
import movies.MoviesFragment
import app.playback2.PlaybackFragment
import player.ui.ClassificationHandler
import app.snapshot.ValueSnapshot
import textlayout.TextFitter
import viewutils.TextViews

/** Shared observer whose behaviour is chosen by [kind], acting on [target]. */
class MultiCaseObserver(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ContentDetailsFragment
                val resource = o as Resource<*>
                // Only a successful load is tracked as a screen view. Errors and loading do
                // nothing.
                when (resource) {
                    is Resource.Success<*> -> fragment.trackScreen()
                    is Resource.Error -> Unit
                    Resource.Loading -> Unit
                }
            }
            1 -> {
                val fragment = target as KidsFragment
                val resource = o as Resource<*>
                // Null data binds nothing, and only the first item feeds the feature view.
                val list = resource.data() as List<*>?
                if (list != null) {
                    val content = ContentUi.itemAt(0, list) as Content?
                    if (content != null) {
                        (fragment.featureView() as FeatureContentView).bind(content)
                    }
                }
            }
            2 -> {
                val fragment = target as MoviesFragment
                val resource = o as Resource<*>
                val list = resource.data() as List<*>?
                if (list != null) {
                    // Same rule as the kids case: only the first item is bound.
                    val content = ContentUi.itemAt(0, list) as Content?
                    if (content != null) {
                        (fragment.featureView() as FeatureContentView).bind(content)
                    }
                }
            }
            3 -> {
                val fragment = target as HudSynopsisFragment
                val content = o as Content?
                if (content != null) {
                    val display = content.data?.display
                    val themeColour = ColourParser.parse(display?.colourThemes?.primaryColour)
                    // The width is read at bind time, and Android reports 0 before the view has
                    // been laid out.
                    val editorialWidth = fragment.binding().itemHudEditorialText.width.toDouble()
                    val watchlistButton = content.data?.clickThrough?.buttons
                        ?.firstOrNull { it.type == ButtonType.WATCHLIST }
                    var genres = ""
                    // Each genre gets a trailing separator, so ["Drama", "Crime"] gives "Drama ·
                    // Crime · ". The last separator is removed when the text is fitted.
                    display?.genres?.map { genre -> genres = genres + genre + " \u00b7 " }
                    var castCrew = ""
                    // Each entry ends in a newline, e.g. "Director : [A]\n". The final newline is
                    // trimmed before display.
                    display?.castCrew?.map { crew -> castCrew = castCrew + crew.role + " : " + crew.names + "\n" }

                    val binding = fragment.binding()
                    binding.hudBackground.setBackgroundColor(themeColour)
                    with(binding.itemHudLabelText) {
                        TextViews.setTextOrHide(this, display?.label)
                        setTextColor(themeColour)
                    }
                    TextViews.setTextOrHide(binding.itemHudTitleText, display?.title?.let { ContentUi.formatTitle(it) })
                    with(binding.itemHudInfoText) {
                        TextViews.setTextOrHide(this, display?.infoText)
                        setTextColor(themeColour)
                    }
                    // The editorial text shows only for a present, non-empty list of info lines. A
                    // null list hides it.
                    val hasInfoLines = display?.infoLines?.isEmpty() == false
                    binding.itemHudEditorialText.visibility = if (hasInfoLines) View.VISIBLE else View.GONE
                    TextViews.setTextOrHide(
                        binding.itemHudEditorialText,
                        InfoLineFormatter.joinLines(InfoLineFormatter.orderedLines(display?.infoLines ?: emptyList()))
                    )
                    val resolutionImage = binding.itemHudResolutionImage
                    val iconUrl = InfoLineFormatter.iconUrl(display?.infoLines)
                    if (iconUrl.isNotEmpty()) {
                        resolutionImage.visibility = View.VISIBLE
                        ImageLoader.load(resolutionImage, iconUrl)
                    } else {
                        resolutionImage.visibility = View.GONE
                    }
                    // The divider lines and plus button appear only when the content carries a
                    // WATCHLIST button.
                    val showWatchlist = watchlistButton != null
                    binding.leftLine.visibility = if (showWatchlist) View.VISIBLE else View.GONE
                    binding.rightLine.visibility = if (showWatchlist) View.VISIBLE else View.GONE
                    binding.hudPlusButton.visibility = if (showWatchlist) View.VISIBLE else View.GONE

                    val metadata = fragment.metadataBinding
                    TextViews.setTextOrHide(metadata.itemHudSynopsisText, display?.synopsis)
                    TextFitter.fitText(
                        metadata.itemHudGenreText,
                        genres.removeSuffix(" \u00b7 "),
                        fragment.genreLineCount,
                        editorialWidth,
                        fragment.genreGap
                    )
                    TextViews.setTextOrHide(metadata.itemHudCastCrewText, castCrew.trimEnd('\n'))
                    // The bottom divider shows when either genres or cast text exists.
                    metadata.bottomLine.visibility =
                        if (genres.isNotEmpty() || castCrew.isNotEmpty()) View.VISIBLE else View.GONE

                    // A missing button or null active flag counts as not in the watchlist.
                    val inWatchlist = watchlistButton?.active == true
                    fragment.isInWatchlist = inWatchlist
                    fragment.updateWatchlistButton(inWatchlist)
                    // The listener is replaced on each bind, so clicks act on the content bound
                    // last.
                    fragment.binding().hudPlusButton.setOnClickListener(DelegatingClickListener(0, content, fragment))
                }
            }
            4 -> {
                val handler = target as ClassificationHandler
                val snapshot = o as ValueSnapshot<*>
                // Show once, unless the configuration allows repeating.
                if (!handler.shown || handler.config.repeatable) {
                    val marker = snapshot.value as MarkerModel?
                    if (marker != null && marker != MarkerModel(0)) {
                        val classificationView = handler.classificationView
                        val displayDuration = handler.config.displayDuration
                        // Alpha is reset even when the view cannot show the classification.
                        classificationView.alpha = 0.0f
                        if (classificationView.canShowClassification) {
                            classificationView.visibility = View.VISIBLE
                            // Running fades are cancelled so they cannot override the new fade-in.
                            classificationView.fadeInAnimator?.cancel()
                            classificationView.fadeOutAnimator?.cancel()
                            // The fade-in lasts 200 ms and starts after a 1000 ms delay. The
                            // listener receives the configured display duration.
                            val animator = classificationView.animate().alpha(1.0f).setDuration(200L)
                                .setInterpolator(classificationView.fadeInterpolator).setStartDelay(1000L)
                                .setListener(ClassificationShowListener(classificationView, displayDuration))
                            classificationView.fadeInAnimator = animator
                            animator?.start()
                        }
                        // The flag is set even when the view could not show, so a non-repeatable
                        // classification is not attempted again.
                        handler.shown = true
                    }
                }
            }
            else -> {
                val fragment = target as PlaybackFragment
                // A null error is passed through as is.
                fragment.showError(o as Throwable?)
            }
        }
    }
}
