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

import androidx.compose.ui.platform.e2_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import au.com.velsarex.ares.R
import au.com.velsarex.common.carousel.HeroButtonLayout
import au.com.velsarex.widgets.core.StmTextView
import au.com.velsarex.network.model.home.Button
import au.com.velsarex.network.model.home.Content

import app.ui.util.isTablet
import app.ui.util.setTextOrHide
import app.ui.view.findChildView
import app.ui.view.setAutoSizeText
import app.ui.image.loadImage
import app.media.buildInfoLine
import app.media.infoLineText
import app.media.stripTrailingSeparator
import app.settings.AppContext
import app.content.model.NavSectionType
import app.ui.widgets.CarouselStyle
import analytics.DisplayUtils
import analytics.buildTitle
import analytics.alternateFont
import analytics.defaultFont
import listadapter.ModelViewHolder

class HeroCarouselItemViewHolder(
    parent: ViewGroup,
    val carouselType: CarouselStyle,
    val tileClickedHandler: (Content) -> Unit,
    val editorialClickedHandler: ((Content) -> Unit)?,
    val tertiaryClickedHandler: ((Content) -> Unit)?
) :
    ModelViewHolder<Content>(parent, R.layout.item_hero_carousel_item) {

    private val contentWidth: Int =
        DisplayUtils.ScreenMetrics.screenWidth(parent) - itemContext.resources.getDimensionPixelSize(
            R.dimen.hero_carousel_page_margin
        )
    private val anchorOffset: Double =
        itemContext.resources.getInteger(R.integer.hero_content_anchor_Int)
            .times(contentWidth)
            .div(100.0)

    private val spacing =
        AppContext.provider.context.resources.getDimensionPixelSize(R.dimen.spacing_m).toDouble()
    private val textSize = AppContext.provider.context.resources.getDimension(R.dimen.textSize_s)

    private val binding: Lazy<HeroCarouselBinding> = lazy {
        with(itemView) {
            // Look up each required view in turn; the first one missing is reported
            var id = R.id.content_width_guideline
            run lookup@{
                val contentWidthGuideline =
                    findChildView(id, this) as Guideline? ?: return@lookup

                id = R.id.editorial_guideline
                val editorialGuideline =
                    findChildView(id, this) as Guideline? ?: return@lookup

                id = R.id.infoline_view
                val extendedInfoView = findChildView(id, this) as LinearLayout? ?: return@lookup

                id = R.id.item_editorial_text
                val editorialText = findChildView(id, this) as StmTextView? ?: return@lookup

                id = R.id.item_extended_info_text
                val extendedInfoText = findChildView(id, this) as StmTextView? ?: return@lookup

                id = R.id.item_genre_text
                val genreText = findChildView(id, this) as StmTextView? ?: return@lookup

                id = R.id.item_hero_carousel_item_headline
                val headlineText = findChildView(id, this) as StmTextView? ?: return@lookup

                id = R.id.item_hero_carousel_item_headline_icon
                val headlineIcon = findChildView(id, this) as ImageView? ?: return@lookup

                id = R.id.item_hero_carousel_item_status_text
                val statusText = findChildView(id, this) as StmTextView? ?: return@lookup

                id = R.id.item_hero_carousel_item_synopsis_text
                val synopsisText = findChildView(id, this) as StmTextView? ?: return@lookup

                id = R.id.item_hero_carousel_item_title_text
                val titleText = findChildView(id, this) as StmTextView? ?: return@lookup

                id = R.id.item_hero_carousel_item_watch_button
                val watchButton = findChildView(id, this) as HeroButtonLayout? ?: return@lookup

                id = R.id.item_quality_badge
                val qualityBadge = findChildView(id, this) as ImageView? ?: return@lookup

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
            throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
        }
    }

    init {
        itemView.layoutParams.width = contentWidth

        // The tile itself has no click action of its own
        itemView.setOnClickListener { }
    }

    override fun bind(model: Content) {
        val maxTextWidth =
            contentWidth - anchorOffset

        val data = model.data
        val display = data?.display
        val clickThrough = data?.clickThrough

        getBinding().editorialText.let { view ->
            val colourThemes = display?.colourThemes

            val color = DisplayUtils.ScreenMetrics.parseColour(colourThemes?.accentColour)

            //Headline
            val headline1 = getBinding().headlineText
            val headline2 = getBinding().headlineIcon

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
            val hasIcon = (display?.showHeadlineIcon == true) && color != 0
            headline2.visibility = if (hasIcon) View.VISIBLE else View.GONE


            // Title
            getBinding().titleText.setTextOrHide(display?.title?.buildTitle())

            //Status
            getBinding().statusText.let {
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
                val context = AppContext.provider.context
                val point = Point()
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
                val displayMetrics: DisplayMetrics = context.resources.displayMetrics
                val heightInches = point.y.toDouble() / displayMetrics.ydpi
                val widthInches = point.x.toDouble() / displayMetrics.xdpi
                val screenInches = Math.sqrt(Math.pow(heightInches, 2.0) + Math.pow(widthInches, 2.0))

                synopExtraView.visibility =
                    if (screenInches > 5.0 ||
                        AppContext.provider.context.isTablet
                    )
                        View.VISIBLE
                    else
                        View.GONE

                if (synopExtraView.visibility == View.VISIBLE) {
                    synopExtraView.setTextOrHide(display?.synopsis)
                    synopExtraView.maxLines =
                        synopExtraView.context.resources.getInteger(
                            when (carouselType) {
                                CarouselStyle.MOVIE_PAGE, CarouselStyle.SHOW_PAGE -> R.integer.hero_carousel_asset_synopsis_max_lines
                                else -> R.integer.hero_carousel_synopsis_max_lines
                            }
                        )
                }
            }


            // The editorial text view shows the info line
            val infoline = display?.infoLine

            val infoLine = infoline.orEmpty().buildInfoLine()

            val originalText = infoLine.toString()

            val startOfLastWord = e2_2.o(originalText, view.paint, textSize, maxTextWidth, spacing)

            val modified = if (startOfLastWord in 0..originalText.length) {
                val endOfPreviousWord = e2_2.n(originalText, startOfLastWord)

                if (endOfPreviousWord > 0) {
                    SpannableStringBuilder(infoLine).delete(endOfPreviousWord, infoLine.lastIndex)
                } else {
                    infoLine
                }
            } else {
                infoLine
            }

            val displayText = modified.stripTrailingSeparator()
            view.setTextOrHide(displayText)


            // Quality badge
            val quality = infoline.infoLineText()
            val qualityBadge = getBinding().qualityBadge

            if(quality.isNotEmpty()) {
                qualityBadge.visibility = View.VISIBLE
                qualityBadge.loadImage(quality)
            } else {
                qualityBadge.visibility = View.GONE
            }


            //Genre
            val genre = display?.tags?.joinToString("") ?: ""
            getBinding().genreText.let {
                it.setAutoSizeText(genre.r(""), textSize, maxTextWidth, spacing)
            }

            // Cast and crew, falling back to the tag line
            getBinding().extendedInfoText.let { extendedInfoView ->
                val castCrew = display?.castCrew

                val castText = SpannableStringBuilder()

                castCrew
                    ?.asSequence()
                    ?.filter(CastFilter.isALead)
                    ?.map(CastCrewSpanAppender(castText))
                    ?.toList()

                val castCrewText: CharSequence? = castText.q("\n")

                val content: CharSequence? = if (castCrewText.isNullOrEmpty()) display?.tagLine else castCrewText
                val tagLine = display?.tagLine

                extendedInfoView.setTextOrHide(content)
                extendedInfoView.visibility = when {
                    AppContext.provider.context.isTablet && !content.isNullOrEmpty() -> View.VISIBLE
                    !tagLine.isNullOrEmpty() -> View.VISIBLE
                    else -> View.GONE
                }
            }


            // Buttons
            getBinding().watchButton.let { appCompatImageButton ->
                val watchClickThrough =
                    this.model.data?.copy(clickThrough = clickThrough?.copy(navSection = NavSectionType.MAIN))
                val liveClickThrough =
                    this.model.data?.copy(clickThrough = clickThrough?.copy(navSection = NavSectionType.LIVE))
                val trailerClickThrough =
                    this.model.data?.copy(clickThrough = clickThrough?.copy(navSection = NavSectionType.TRAILER))
                val surpriseClickThrough =
                    this.model.data?.copy(clickThrough = clickThrough?.copy(navSection = NavSectionType.SURPRISEME))


                val buttons = clickThrough?.buttons
                val resume = display?.resume

                val watch = WatchClickHandler(this, this.model.copy(data = watchClickThrough))
                val live = LiveClickHandler(this, this.model.copy(data = liveClickThrough))
                val resume1 = ResumeClickHandler(this)
                val trailer = TrailerClickHandler(this, this.model.copy(data = trailerClickThrough))
                val surprise = SurpriseClickHandler(this, this.model.copy(data = surpriseClickThrough))
                val addList = AddListClickHandler(this)
                val more = MoreClickHandler(this)

                appCompatImageButton.removeAllViews()

                val sectionButtonGroup = mutableListOf<Button>()
                val buttonSize = buttons?.size ?: 0

                val watchListButtons = buttons?.filterTo(ArrayList()) {
                    it.section == NavSectionType.WATCHLIST
                }

                if (buttonSize - (watchListButtons?.size ?: 0) > 2) {

                    //Watch Button and Watch List Button

                    //MoreButton
                    val moreButton =
                        Button("more", NavSectionType.MORE, false)

                    val watchButton = buttons?.firstOrNull()

                    watchButton?.let {
                        sectionButtonGroup.add(it)
                    }
                    sectionButtonGroup.add(moreButton)


                    //Watch List
                    val watchListButton = buttons?.firstOrNull {
                        it.section == NavSectionType.WATCHLIST
                    }
                    watchListButton?.let {
                        sectionButtonGroup.add(it)
                    }
                } else {
                    buttons?.also {
                        sectionButtonGroup.addAll(it)
                    }
                }


                sectionButtonGroup.toList().forEach {
                    when (it.section) {
                        NavSectionType.MAIN,
                        NavSectionType.PLAY,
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
                            WatchlistButtonView(appCompatImageButton.context).apply {
                                bindButton(it, addList)
                                appCompatImageButton.addView(this)
                            }
                        NavSectionType.TRAILER -> appCompatImageButton.addButton(
                            it.label,
                            trailer
                        )
                        NavSectionType.INFO -> appCompatImageButton.addButton(it.label)
                        NavSectionType.MORE -> MoreButtonView(appCompatImageButton.context)
                            .apply {
                                bindButton(it.label!!, more)
                                appCompatImageButton.addView(this)
                            }
                        NavSectionType.LIVE -> appCompatImageButton.addButton(it.label, live)
                        else -> Unit
                    }
                }
            }
        }

        setContentAlpha(0.25f)
        getBinding().watchButton.alpha = 0.25f
    }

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

    fun getBinding(): HeroCarouselBinding = binding.value

    companion object {
        const val NO_OFFSET = 0
    }
}
