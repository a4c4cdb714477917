/*
 * Reacts to LiveData updates for several screens, choosing by kind which target type to cast to
 * and what to do with the value. It tracks the details screen on success, opens the first item of
 * a kids or movies result, fills the HUD synopsis panel from a Content, fades in the
 * classification view for a new marker, and otherwise hands a Throwable to the playback fragment's
 * error display. Each branch depends on target and value having the types it casts to.
 */
package app.home

import android.view.View
import androidx.lifecycle.Observer
import au.com.velsarex.network.model.home.Content
import classification.ClassificationShowListener
import analytics.DisplayUtils
import details.ContentNavigator
import analytics.getOrNull
import analytics.Resource
import app.content.model2.MarkerModel
import app.content.model.NavSectionType
import app.hud.DelegatingClickListener
import app.hud.HudSynopsisFragment
import com.bumptech.glide.Glide
import app.media.buildInfoLine
import app.media.infoLineText
import app.kids.KidsFragment
import movies.MoviesFragment
import app.playback2.PlaybackFragment
import player.ui.ClassificationHandler
import state.ValueSnapshot
import app.home.carousel.setAutoSizeText
import app.ui.util.setTextOrHide

/** Shared observer whose behaviour is chosen by [kind], acting on [target]. */
class MultiCaseObserver(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ContentDetailsFragment
                val resource = o as Resource<*>
                // Only a successful resource records the screen; errors, loading and any other
                // state are ignored.
                when (resource) {
                    is Resource.Success<*> -> fragment.trackScreen()
                    is Resource.Error -> Unit
                    Resource.Loading -> Unit
                    else -> Unit
                }
            }
            1 -> {
                val fragment = target as KidsFragment
                val resource = o as Resource<*>
                // Anything other than Data, or Data whose payload is null, opens nothing.
                val list = (resource as? Resource.Data<*>)?.data as List<*>?
                if (list != null) {
                    // The item at index 0 is opened through the fragment's navigation, which must
                    // be a ContentNavigator; when getOrNull gives null, nothing opens.
                    val content = getOrNull(0, list) as Content?
                    if (content != null) {
                        (fragment.navigation as ContentNavigator).openContent(content)
                    }
                }
            }
            2 -> {
                val fragment = target as MoviesFragment
                val resource = o as Resource<*>
                val list = (resource as? Resource.Data<*>)?.data as List<*>?
                if (list != null) {
                    // Same rule as the kids case: only the first item is opened.
                    val content = getOrNull(0, list) as Content?
                    if (content != null) {
                        (fragment.navigation as ContentNavigator).openContent(content)
                    }
                }
            }
            3 -> {
                val fragment = target as HudSynopsisFragment
                // A null content leaves the panel as it was.
                val content = o as Content?
                if (content != null) {
                    val display = content.data?.display
                    val themeColour = DisplayUtils.ScreenMetrics.parseColorOrDefault(display?.colourThemes?.primaryColour)
                    // The editorial text width is read before any text is set, and it is passed as
                    // the width used to size the genre text.
                    val editorialWidth = fragment.binding.itemHudEditorialText.width.toDouble()
                    val watchlistButton = content.data?.clickThrough?.buttons
                        ?.firstOrNull { it.type == NavSectionType.WATCHLIST }
                    var genres = ""
                    // Each tag is followed by " · ", so tags Drama and Crime give "Drama · Crime ·
                    // ", and the trailing separator is removed before display.
                    display?.tags?.map { genre -> genres = genres + genre + " \u00b7 " }
                    var castCrew = ""
                    // Each cast entry becomes "role : name" plus a newline, and the final newline
                    // is trimmed before display.
                    display?.castCrew?.map { crew -> castCrew = castCrew + crew.role + " : " + crew.name + "\n" }

                    val binding = fragment.binding
                    binding.hudBackground.setBackgroundColor(themeColour)
                    with(binding.itemHudLabelText) {
                        setTextOrHide(display?.editorialLabel)
                        setTextColor(themeColour)
                    }
                    binding.itemHudTitleText.setTextOrHide(display?.title?.text)
                    with(binding.itemHudInfoText) {
                        setTextOrHide(display?.headline)
                        setTextColor(themeColour)
                    }
                    val hasInfoLines = display?.infoLine?.isEmpty() == false
                    // The editorial text is visible only when the info line list is non-empty, and
                    // a null list is treated as empty when its text is built.
                    binding.itemHudEditorialText.visibility = if (hasInfoLines) View.VISIBLE else View.GONE
                    binding.itemHudEditorialText.setTextOrHide(
                        (display?.infoLine ?: emptyList()).buildInfoLine()
                    )
                    val resolutionImage = binding.itemHudResolutionImage
                    val iconUrl = display?.infoLine.infoLineText()
                    // The resolution icon is loaded with Glide only when infoLineText gives a
                    // non-empty URL; otherwise the image is hidden.
                    if (iconUrl.isNotEmpty()) {
                        resolutionImage.visibility = View.VISIBLE
                        Glide.with(resolutionImage).load(iconUrl).into(resolutionImage)
                    } else {
                        resolutionImage.visibility = View.GONE
                    }
                    // The dividing lines and the plus button are shown only when the content
                    // offers a WATCHLIST button.
                    val showWatchlist = watchlistButton != null
                    binding.leftLine.visibility = if (showWatchlist) View.VISIBLE else View.GONE
                    binding.rightLine.visibility = if (showWatchlist) View.VISIBLE else View.GONE
                    binding.hudPlusButton.visibility = if (showWatchlist) View.VISIBLE else View.GONE

                    val metadata = fragment.castBinding
                    metadata.itemHudSynopsisText.setTextOrHide(display?.synopsis)
                    metadata.itemHudGenreText.setAutoSizeText(
                        genres.removeSuffix(" \u00b7 "),
                        fragment.titleTextSize,
                        editorialWidth,
                        fragment.horizontalSpacing
                    )
                    metadata.itemHudCastCrewText.setTextOrHide(castCrew.trimEnd('\n'))
                    // The check uses the strings before their separators are trimmed, so the
                    // bottom line shows whenever there was at least one tag or cast entry.
                    metadata.bottomLine.visibility =
                        if (genres.isNotEmpty() || castCrew.isNotEmpty()) View.VISIBLE else View.GONE

                    // A missing watchlist button counts as not in the watchlist, and the click
                    // listener is bound again to this content on each update.
                    val inWatchlist = watchlistButton?.isSelected == true
                    fragment.isInWatchlist = inWatchlist
                    fragment.updateAddButton(inWatchlist)
                    fragment.binding.hudPlusButton.setOnClickListener(DelegatingClickListener(0, content, fragment))
                }
            }
            4 -> {
                val handler = target as ClassificationHandler
                val snapshot = o as ValueSnapshot<*>
                // Show once, unless the configuration allows repeating.
                if (!handler.dismissed || handler.classificationViewConfig.repeatable) {
                    val marker = snapshot.value as MarkerModel?
                    if (marker != null && marker != MarkerModel()) {
                        val classificationView = handler.classificationView
                        val displayDuration = handler.classificationViewConfig.displayDuration
                        // Alpha is set to 0 before the canShowClassification check, so every fade
                        // starts from invisible.
                        classificationView.alpha = 0.0f
                        if (classificationView.canShowClassification) {
                            classificationView.visibility = View.VISIBLE
                            // Running show and hide animations are cancelled so they do not fight
                            // the new fade, which runs for 200 ms after a 1000 ms delay; the
                            // listener receives the configured display duration.
                            classificationView.showAnimator?.cancel()
                            classificationView.hideAnimator?.cancel()
                            val animator = classificationView.animate().alpha(1.0f).setDuration(200L)
                                .setInterpolator(classificationView.interpolator).setStartDelay(1000L)
                                .setListener(ClassificationShowListener(classificationView, displayDuration))
                            classificationView.showAnimator = animator
                            animator?.start()
                        }
                        // dismissed is set once a real marker arrives, whether or not the view
                        // could show it.
                        handler.dismissed = true
                    }
                }
            }
            else -> {
                // The value is passed to showError as a Throwable, so a null value is passed on as
                // null.
                val fragment = target as PlaybackFragment
                fragment.showError(o as Throwable?)
            }
        }
    }
}
