/*
 * Binds a Content model into one hero carousel page. Each page is sized to the screen width minus
 * the page margin, and its child views are looked up lazily into a HeroCarouselBinding the first
 * time getBinding is called. onBind reads model.data.display and clickThrough to fill the
 * headline, title, status, synopsis, info line, quality badge, genre and cast/crew text. It then
 * rebuilds the row of buttons from scratch on every bind. The widths computed at construction
 * limit how much of the info line and genre text is kept, and binding ends by dimming the content
 * and buttons to 0.25 alpha, which callers can change through setContentAlpha.
 */
package app.home.carousel

import android.content.Context
import android.graphics.Point
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import au.com.velsarex.ares.R
import au.com.velsarex.common.carousel.HeroButtonLayout
import au.com.velsarex.widgets.core.StmTextView
import au.com.velsarex.network.model.home.Button
import au.com.velsarex.network.model.home.Content

import app.ui.util.isTablet
import app.ui.util.setTextOrHide
import views.ViewFinder.findChildView
import app.media.loadImage
import app.media.buildInfoLine
import app.media.infoLineText
import app.media.stripTrailingSeparator
import base.AppContext
import app.content.model.NavSectionType
import app.ui.widgets.CarouselStyle
import analytics.DisplayUtils
import analytics.buildTitle
import analytics.alternateFont
import analytics.defaultFont
import listadapter.ModelViewHolder

/**
 * carouselType only selects the synopsis line limit in onBind; the click actions built there
 * receive this holder itself, so they can reach the handler properties.
 */
class HeroCarouselItemViewHolder(
    parent: ViewGroup,
    val carouselType: CarouselStyle,
    val tileClickedHandler: (Content) -> Unit,
    val editorialClickedHandler: ((Content) -> Unit)?,
    val tertiaryClickedHandler: ((Content) -> Unit)?
) :
    ModelViewHolder<Content>(parent, R.layout.item_hero_carousel_item) {

    /**
     * Page width in pixels: the parent's screen width minus hero_carousel_page_margin, e.g. 1080 -
     * 96 = 984; init assigns it to the item's width.
     */
    private val contentWidth: Int =
        DisplayUtils.ScreenMetrics.getScreenWidth(parent) - itemContext.resources.getDimensionPixelSize(
            R.dimen.hero_carousel_page_margin
        )
    /**
     * The integer resource is treated as a percentage of contentWidth: if it held 30 with a width
     * of 984, the Int product 29520 divided by 100.0 gives 295.2.
     */
    private val anchorOffset: Double =
        itemContext.resources.getInteger(R.integer.hero_content_anchor_Int)
            .times(contentWidth)
            .div(100.0)

    /**
     * Read through AppContext rather than itemContext; spacing and textSize are both passed to the
     * width-fitting helpers for the info line and the genre text.
     */
    private val spacing =
        AppContext.get().resources.getDimensionPixelSize(R.dimen.spacing_m).toDouble()
    private val textSize = AppContext.get().resources.getDimension(R.dimen.textSize_s)

    /**
     * The id variable is reassigned before each lookup, so when a lookup returns null and leaves
     * the run block early, id still names the view that was missing.
     */
    private val binding: Lazy<HeroCarouselBinding> = lazy {
        with(itemView) {
            // Look up each required view in turn; the first one missing is reported
            var id = R.id.content_width_guideline
            run lookup@{
                val contentWidthGuideline =
                    findChildView<Guideline>(id, this) ?: return@lookup

                id = R.id.editorial_guideline
                val editorialGuideline =
                    findChildView<Guideline>(id, this) ?: return@lookup

                id = R.id.infoline_view
                val extendedInfoView = findChildView<LinearLayout>(id, this) ?: return@lookup

                id = R.id.item_editorial_text
                val editorialText = findChildView<StmTextView>(id, this) ?: return@lookup

                id = R.id.item_extended_info_text
                val extendedInfoText = findChildView<StmTextView>(id, this) ?: return@lookup

                id = R.id.item_genre_text
                val genreText = findChildView<StmTextView>(id, this) ?: return@lookup

                id = R.id.item_hero_carousel_item_headline
                val headlineText = findChildView<StmTextView>(id, this) ?: return@lookup

                id = R.id.item_hero_carousel_item_headline_icon
                val headlineIcon = findChildView<ImageView>(id, this) ?: return@lookup

                id = R.id.item_hero_carousel_item_status_text
                val statusText = findChildView<StmTextView>(id, this) ?: return@lookup

                id = R.id.item_hero_carousel_item_synopsis_text
                val synopsisText = findChildView<StmTextView>(id, this) ?: return@lookup

                id = R.id.item_hero_carousel_item_title_text
                val titleText = findChildView<StmTextView>(id, this) ?: return@lookup

                id = R.id.item_hero_carousel_item_watch_button
                val watchButton = findChildView<HeroButtonLayout>(id, this) ?: return@lookup

                id = R.id.item_quality_badge
                val qualityBadge = findChildView<ImageView>(id, this) ?: return@lookup

                // The cast requires the inflated root to be a ConstraintLayout; any other root
                // throws ClassCastException before a binding is built.
                val rootLayout = this as ConstraintLayout
                return@lazy HeroCarouselBinding(
                    editorialText,
                    extendedInfoText,
                    genreText,
                    headlineText,
                    headlineIcon,
                    statusText,
                    synopsisText,
                    titleText,
                    watchButton,
                    qualityBadge,
                )
            }
            // Reached only after an early return@lookup; a complete set of views leaves the lambda
            // through return@lazy instead.
            throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
        }
    }

    init {
        // Every page takes the same fixed width, independent of its content.
        itemView.layoutParams.width = contentWidth

        // The tile itself has no click action of its own
        itemView.setOnClickListener { }
    }

    /**
     * maxTextWidth is the page width minus the anchor offset, e.g. 984 - 295.2 = 688.8 px. When
     * data is null, display is null and every text falls back to null or empty.
     */
    override fun onBind(model: Content) {
        val maxTextWidth =
            contentWidth - anchorOffset

        val data = model.data
        val display = data?.display
        val clickThrough = data?.clickThrough

        // The whole bind runs inside this block; view is the editorial text, and it receives the
        // trimmed info line.
        getBinding().editorialText.let { view ->
            val colourThemes = display?.colourThemes

            // This one colour tints the headline icon, colours the status text and is passed to
            // the resume button.
            val color = DisplayUtils.ScreenMetrics.parseColorOrDefault(colourThemes?.primaryColour)

            //Headline
            val headline1 = getBinding().headlineText
            val headline2 = getBinding().headlineIcon

            // Example: tag "NEW" with headline "Drama" builds "NEW - Drama", the tag in
            // alternateFont and the rest in defaultFont. With no tag, "Drama" alone uses
            // alternateFont, and with both empty the builder stays empty.
            val headline = display?.headline ?: ""
            val headlineTag = display?.headlineTag ?: ""
            val separator = if (headlineTag.isNotEmpty()) " - " else ""

            val headlineSpannable = SpannableStringBuilder()

            if (headlineTag.isNotEmpty()) {
                headlineSpannable.append(headlineTag, alternateFont.value, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            val headlineFont = if (headlineTag.isNotEmpty())defaultFont.value else alternateFont.value
            if (headline.isNotEmpty()) headlineSpannable.append(separator + headline, headlineFont, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            headline1.setTextOrHide(headlineSpannable)

            headline2.drawable.setTint(color)
            // The icon shows only when the flag is true and the parsed colour is non-zero; the
            // tint above is applied either way.
            val hasIcon = (display?.showHeadlineIcon == true) && color != 0
            headline2.visibility = if (hasIcon) View.VISIBLE else View.GONE


            // Title
            getBinding().titleText.setTextOrHide(display?.title?.buildTitle())

            //Status
            getBinding().statusText.let {
                // The status line appears only with a non-empty editorialLabel, and it is coloured
                // with the theme colour.
                val hasTagline = !display?.editorialLabel.isNullOrEmpty()
                it.visibility = if (hasTagline) View.VISIBLE else View.GONE
                if (hasTagline) {
                    it.setTextOrHide(display?.editorialLabel)
                    it.setTextColor(color)
                }
            }


            // Synopsis
            getBinding().synopsisText.let { synopExtraView ->
                // Physical screen diagonal in inches
                val context = AppContext.get()
                // Diagonal from real pixel size and dpi: 1080x2340 px at 440 dpi gives 2.45 by
                // 5.32 inches, which is about 5.86 inches.
                val point = Point()
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
                val displayMetrics: DisplayMetrics = context.resources.displayMetrics
                val heightInches = point.y.toDouble() / displayMetrics.ydpi
                val widthInches = point.x.toDouble() / displayMetrics.xdpi
                val screenInches = Math.sqrt(Math.pow(heightInches, 2.0) + Math.pow(widthInches, 2.0))

                // Shown when the diagonal exceeds 5 inches or the app reports a tablet; the text
                // and line limit are set only when it is shown.
                synopExtraView.visibility =
                    if (screenInches > 5.0 ||
                        AppContext.get().isTablet
                    )
                        View.VISIBLE
                    else
                        View.GONE

                if (synopExtraView.visibility == View.VISIBLE) {
                    synopExtraView.setTextOrHide(display?.synopsis)
                    synopExtraView.maxLines =
                        synopExtraView.context.resources.getInteger(
                            when (carouselType) {
                                // Movie and show pages take their own synopsis line limit; every
                                // other carousel style uses the general one.
                                CarouselStyle.MOVIE_PAGE, CarouselStyle.SHOW_PAGE -> R.integer.hero_carousel_asset_synopsis_max_lines
                                else -> R.integer.hero_carousel_synopsis_max_lines
                            }
                        )
                }
            }


            // The editorial text view shows the info line
            val infoline = display?.infoLine

            // A null infoLine is built from an empty list.
            val infoLine = infoline.orEmpty().buildInfoLine()

            val originalText = infoLine.toString()

            // The result is used as an index into the plain text. Only a value inside 0..length
            // leads to trimming, so e.g. -1 keeps the whole line.
            val startOfLastWord = firstOverflowingWordStart(originalText, view.paint, textSize, maxTextWidth, spacing)

            val modified = if (startOfLastWord in 0..originalText.length) {
                // The text is cut at the position previousWordEnd returns; a result of 0 or below
                // keeps the full info line.
                val endOfPreviousWord = previousWordEnd(originalText, startOfLastWord)

                if (endOfPreviousWord > 0) {
                    // Deleting from a copy keeps the spans and leaves infoLine itself unchanged.
                    SpannableStringBuilder(infoLine).delete(endOfPreviousWord, infoLine.length)
                } else {
                    infoLine
                }
            } else {
                infoLine
            }

            // Applied to both the trimmed and the untrimmed line, so a separator left dangling by
            // the cut is removed.
            val displayText = modified.stripTrailingSeparator()
            view.setTextOrHide(displayText)


            // Quality badge
            val quality = infoline.infoLineText()
            val qualityBadge = getBinding().qualityBadge

            // The badge shows only when infoLineText yields a non-empty value; otherwise it is
            // hidden and no image is loaded.
            if(quality.isNotEmpty()) {
                qualityBadge.visibility = View.VISIBLE
                qualityBadge.loadImage(quality)
            } else {
                qualityBadge.visibility = View.GONE
            }


            //Genre
            val genre = display?.tags?.joinToString("") ?: ""
            // The genre is fitted with the same textSize, maxTextWidth and spacing as the info
            // line; null tags give an empty string.
            getBinding().genreText.let {
                it.setAutoSizeText(genre.removeSuffix(""), textSize, maxTextWidth, spacing)
            }

            // Cast and crew, falling back to the tag line
            getBinding().extendedInfoText.let { extendedInfoView ->
                val castCrew = display?.castCrew

                val castText = SpannableStringBuilder()

                // Sequences are lazy, so toList is what actually runs the filter and the appender
                // that fills castText; the list it returns is discarded.
                castCrew
                    ?.asSequence()
                    ?.filter(CastCrewFilter)
                    ?.map(CastCrewSpanAppender(castText))
                    ?.toList()

                // Only one trailing newline is removed.
                val castCrewText: CharSequence? = castText.removeSuffix("\n")

                // tagLine is used only when no cast or crew text was built.
                val content: CharSequence? = if (castCrewText.isNullOrEmpty()) display?.tagLine else castCrewText
                val tagLine = display?.tagLine

                extendedInfoView.setTextOrHide(content)
                // On a tablet, any content shows the view; otherwise only a non-empty tagLine
                // does. For example, a phone with cast text but no tagLine hides it.
                extendedInfoView.visibility = when {
                    AppContext.get().isTablet && !content.isNullOrEmpty() -> View.VISIBLE
                    !tagLine.isNullOrEmpty() -> View.VISIBLE
                    else -> View.GONE
                }
            }


            // Buttons
            getBinding().watchButton.let { appCompatImageButton ->
                val watchClickThrough =
                    this.model.data?.copy(clickThrough = clickThrough?.copy(navSection = NavSectionType.MAIN))
                // Each variant copies data with the same clickThrough but a different navSection;
                // a null clickThrough stays null in every copy.
                val liveClickThrough =
                    this.model.data?.copy(clickThrough = clickThrough?.copy(navSection = NavSectionType.LIVE))
                val trailerClickThrough =
                    this.model.data?.copy(clickThrough = clickThrough?.copy(navSection = NavSectionType.TRAILER))
                val surpriseClickThrough =
                    this.model.data?.copy(clickThrough = clickThrough?.copy(navSection = NavSectionType.SURPRISEME))


                val buttons = clickThrough?.buttons
                val resume = display?.resume

                // Each action receives this holder and, where shown, a model whose data carries
                // that variant's clickThrough.
                val watch = ContentClickAction(this, this.model.copy(contentData = watchClickThrough))
                val live = ContentClickLambdaOne(this, this.model.copy(contentData = liveClickThrough))
                val resume1 = SelectedItemClickLambda(this)
                val trailer = ContentClickLambdaTwo(this, this.model.copy(contentData = trailerClickThrough))
                val surprise = ContentClickLambdaThree(this, this.model.copy(contentData = surpriseClickThrough))
                val addList = ButtonClickAction(this)
                val more = MoreButtonClickAction(this)

                // Clearing first stops a recycled holder from stacking buttons from an earlier
                // bind.
                appCompatImageButton.removeAllViews()

                val sectionButtonGroup = mutableListOf<Button>()
                val buttonSize = buttons?.size ?: 0

                val watchListButtons = buttons?.filterTo(ArrayList()) {
                    it.type == NavSectionType.WATCHLIST
                }

                // When more than two buttons remain after watchlist buttons are excluded, the row
                // collapses. Example: [MAIN, TRAILER, RESUME, WATCHLIST] gives 4 - 1 = 3, which
                // exceeds 2, so the row becomes [MAIN, MORE, WATCHLIST].
                if (buttonSize - (watchListButtons?.size ?: 0) > 2) {

                    //Watch Button and Watch List Button

                    //MoreButton
                    val moreButton =
                        Button(NavSectionType.MORE, "more")

                    // The first server button is kept in its position whatever its type.
                    val watchButton = buttons?.firstOrNull()

                    watchButton?.let {
                        sectionButtonGroup.add(it)
                    }
                    sectionButtonGroup.add(moreButton)


                    //Watch List
                    val watchListButton = buttons?.firstOrNull {
                        it.type == NavSectionType.WATCHLIST
                    }
                    watchListButton?.let {
                        sectionButtonGroup.add(it)
                    }
                } else {
                    // Two or fewer non-watchlist buttons are all added, in server order.
                    buttons?.also {
                        sectionButtonGroup.addAll(it)
                    }
                }


                // MAIN and START share the watch action, and RESUME also receives the resume data
                // and theme colour. WATCHLIST and MORE add their own view types, COMINGSOON gets a
                // label with no action, and any other type adds nothing.
                sectionButtonGroup.toList().forEach {
                    when (it.type) {
                        NavSectionType.MAIN,
                        NavSectionType.START,
                        -> appCompatImageButton.addButton(it.label, watch)
                        NavSectionType.RESUME -> appCompatImageButton.addButton(
                            it.label,
                            resume1,
                            resume,
                            color
                        )
                        NavSectionType.SURPRISEME -> appCompatImageButton.addButton(
                            it.label,
                            surprise
                        )
                        NavSectionType.WATCHLIST ->
                            ButtonTileView(appCompatImageButton.context).apply {
                                bindButton(it, addList)
                                appCompatImageButton.addView(this)
                            }
                        NavSectionType.TRAILER -> appCompatImageButton.addButton(
                            it.label,
                            trailer
                        )
                        NavSectionType.COMINGSOON -> appCompatImageButton.addButton(it.label)
                        NavSectionType.MORE -> MoreButtonView2(appCompatImageButton.context)
                            .apply {
                                // The MORE button added above always carries the label "more".
                                bindButton(it.label!!, more)
                                appCompatImageButton.addView(this)
                            }
                        NavSectionType.LIVE -> appCompatImageButton.addButton(it.label, live)
                        else -> Unit
                    }
                }
            }
        }

        // Binding leaves the page dimmed; setContentAlpha does not touch watchButton, so the
        // button row is dimmed separately.
        setContentAlpha(0.25f)
        getBinding().watchButton.alpha = 0.25f
    }

    /**
     * Applies one alpha to all nine content views in the binding; the button row keeps its own
     * alpha.
     */
    fun setContentAlpha(alpha: Float) {
        getBinding().headlineText.apply {
            this.alpha = alpha
        }
        getBinding().headlineIcon.apply {
            this.alpha = alpha
        }
        getBinding().titleText.apply {
            this.alpha = alpha
        }
        getBinding().statusText.apply {
            this.alpha = alpha
        }
        getBinding().synopsisText.apply {
            this.alpha = alpha
        }
        getBinding().editorialText.apply {
            this.alpha = alpha
        }
        getBinding().qualityBadge.apply {
            this.alpha = alpha
        }
        getBinding().genreText.apply {
            this.alpha = alpha
        }
        getBinding().extendedInfoText.apply {
            this.alpha = alpha
        }
    }

    /**
     * The first call runs the view lookup and throws if a required view is missing; later calls
     * reuse the same binding.
     */
    fun getBinding(): HeroCarouselBinding = binding.value

    /** The title this page shows, as its resume button plays it. */
    fun selectedItem(): Content = model

    companion object {
        const val NO_OFFSET = 0
    }
}
