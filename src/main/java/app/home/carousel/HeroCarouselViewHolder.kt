/*
 * Shows a horizontally paging hero carousel whose backdrop, gradients, logo and vertical indicator
 * fade and follow the page in view and the page's vertical scroll. Binding loads the items through
 * CarouselAdapter2, and updateContent then either restores a saved layout state or jumps to a
 * start position near the middle of the Int range. Scroll and layout callbacks drive
 * updateItemAlphas, loadBackgroundImage and updateBackground. These share a BackdropDrawable whose
 * per-position layers are blended by alpha. onAttached and onDetached pair observer registration
 * with removal, and startAutoScroll runs an Rx interval timer that onDetached disposes.
 */
package app.home.carousel

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.DisplayUtils
import analytics.GravityPagerSnapHelper
import analytics.createGradient
import analytics.disposeIfNotDisposed
import analytics.getOrNull
import app.image.AlphaDrawableWrapper
import app.image.BackdropDrawable
import app.image.DrawableTarget
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import analytics.Resource
import app.ui.util.isLandscape
import app.ui.util.isTablet
import base.AppContext
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.ContentDisplay
import com.bumptech.glide.Glide
import app.profile.ErrorQualityConsumer
import databinding.CarouselBinding
import extensions.textTop
import listadapter.ModelViewHolder
import logging.Logger2
import app.ui.widgets.CarouselStyle
import app.hud.ViewStateObserver
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

class HeroCarouselViewHolder(
    parent: ViewGroup,
    private val lifecycleOwner: LifecycleOwner,
    carouselType: CarouselStyle,
    tileClickedHandler: (Content) -> Unit,
    containerClickedHandler: ((Content) -> Unit)?,
    liveClickedHandler: ((Content) -> Unit)?,
) : ModelViewHolder<CarouselItem>(
    parent,
    R.layout.item_hero_carousel
) {
    /**
     * Must stay declared above the view fields below, because each of them reads binding, whose
     * getter reads this lazy value. If it were declared after them, it would still be null while
     * they initialise.
     */
    private val bindingLazy: Lazy<CarouselBinding> = lazy { CarouselBinding.bind(itemView) }
    val logo = binding.itemHeroCarouselLogo
    val recyclerView = binding.itemHeroCarouselRecyclerView
    val backgroundImage = binding.itemHeroCarouselBackgroundImage
    val bottomGradient = binding.itemHeroCarouselBottomGradient
    val belowGradient = binding.itemHeroCarouselBelowGradient
    val leftGradient = binding.itemHeroCarouselLeftGradient
    val backgroundInvisibleOffset = AppContext.get().resources.getDimensionPixelSize(
        R.dimen.hero_carousel_background_invisible_below
    )
    /**
     * In landscape the backdrop is requested at half the screen width, but never wider than the
     * dimension. For example, a 2000 px wide screen asks for 1000 px unless the dimension is
     * smaller.
     */
    val backgroundImageWidth = if (itemContext.isLandscape) {
        val heroBottomOffset = itemView.resources.displayMetrics.widthPixels / 2
        val maxOffset =
            AppContext.get().resources.getDimensionPixelSize(R.dimen.hero_carousel_background_image_width)
        min(heroBottomOffset, maxOffset)
    } else {
        AppContext.get().resources.getDimensionPixelSize(R.dimen.hero_carousel_background_image_width)
    }
    val verticalIndicator = binding.itemHeroVerticalIndicator
    /**
     * Holds one alpha-blended layer per carousel position and is set as backgroundImage's drawable
     * in init. loadBackgroundImage and updateBackground both draw through it.
     */
    val backgroundDrawables = BackdropDrawable(backgroundImage)
    var isSnapping = false

    /** Set once the user drags the carousel; from then on no auto-scroll step is scheduled. */
    var userInteracted = false

    val carouselObserver = ViewStateObserver(this, 1)
    val scrollListener = HeroScrollListener(this)
    val recycleAction = ScrollListenerDetacher(this)
    val startAction = AddScrollListenerAction(this)
    val handler = Handler(Looper.getMainLooper())

    init {
        // In landscape the row height is the screen height minus 1.2 times a 16:9 tile's height.
        // For example, a 1080 px screen with 320 px tiles gives 1080 - 180 * 1.2 = 864. Bottom
        // padding is dropped so the carousel fills that height.
        if (itemContext.isLandscape) {
            val screenWidth = DisplayUtils.ScreenMetrics.getScreenWidth(parent)
            val carouselHeight =
                (DisplayUtils.ScreenMetrics.getScreenHeight(parent) - VideoTileViewHolder.TileWidthCalculator.calculateTileWidth(screenWidth) * 9 / 16 * 1.2).toInt()
            itemView.layoutParams.height = carouselHeight
            itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, 0)
        }
        recyclerView.adapter =
            CarouselAdapter2(carouselType, tileClickedHandler, containerClickedHandler, liveClickedHandler)
        // The snap helper makes the list stop on whole pages, so the first visible position always
        // names the page being shown.
        GravityPagerSnapHelper().attachToRecyclerView(recyclerView)
        if (itemContext.isTablet) {
            leftGradient.visibility = View.VISIBLE
        }
        backgroundImage.setImageDrawable(backgroundDrawables)
        // Pages of a single show, movie or collection have no logo
        val hideLogo = when (carouselType) {
            CarouselStyle.MOVIE_PAGE, CarouselStyle.SHOW_PAGE, CarouselStyle.COLLECTION -> true
            else -> false
        }
        logo.visibility = if (hideLogo) View.GONE else View.VISIBLE
    }

    fun updateItemAlphas() {
        // Set alpha for items depending on position
        if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Parallax is applied to the first visible item and the two positions after it.
            // Holders that are not HeroCarouselItemViewHolder, or not bound, are skipped by the
            // safe cast.
            val firstCompleteVisible = layoutManager.findFirstVisibleItemPosition()

            (firstCompleteVisible..firstCompleteVisible + 2).forEach { itemPosition ->
                val viewHolder =
                    recyclerView.findViewHolderForAdapterPosition(itemPosition) as? HeroCarouselItemViewHolder
                viewHolder?.applyParallax()
            }
        } else {
            recyclerView.addOnLayoutChangeListener(CarouselLayoutListener(this))
        }

        // Indicator and background transparency
        verticalIndicator.alpha =
            1 - (scrollOffset / (recyclerView.height * 0.4f)).coerceIn(0f, 1f)
        // Background
        val opacity = offsetFraction

        backgroundImage.alpha = opacity
        leftGradient.alpha = opacity
        logo.alpha = opacity
        bottomGradient.alpha = opacity
        belowGradient.alpha = opacity
    }

    /**
     * How far the row's top has gone above the parent, in pixels. It is 0 while the top is at or
     * below 0, so a top of -150 gives 150.
     */
    val scrollOffset: Float
        get() = abs(itemView.top.coerceAtMost(0)).toFloat()

    val offsetFraction: Float
        get() = 1f - (scrollOffset / backgroundInvisibleOffset).coerceIn(0f, 1f)

    fun loadBackgroundImage(
        percentShown: Float,
        index: Int,
    ) {
        // index must be a valid index into the adapter items. Tablets and landscape use the
        // landscape image, and phones in portrait use the portrait one.
        val tvDisplay = carouselAdapter.items[index].contentData?.contentDisplay
        val image = when {
            itemContext.isTablet || itemContext.isLandscape -> {
                tvDisplay?.images?.landscape
            }
            else -> {
                tvDisplay?.images?.portrait
            }
        }
        if (tvDisplay == null) return
        // A missing image is passed on as an empty string. The method stops without touching any
        // layer when formatImageUrl gives null.
        val imageUrl = ContentDisplay.formatImageUrl(backgroundImageWidth, image ?: "") ?: return

        val drawables = backgroundDrawables
        val layer = drawables.layers[index]
        // A layer that already exists only has its alpha set from percentShown. For example, 0.4
        // gives 102. No new image request is made for it.
        if (layer != null) {
            layer.alpha = (255 * percentShown).toInt()
        } else {
            // A new layer starts as the placeholder drawable at the requested alpha. The Glide
            // request below then targets the same index.
            drawables.layers[index] =
                AlphaDrawableWrapper(drawables.view.context.getDrawable(drawables.placeholderColor)!!, 255 * percentShown)
            // Drop the layers two positions away on either side, wrapping around the item count
            val itemCount = drawables.itemCount
            var before = index - 2
            var after = index + 2
            // Works out which positions to drop. For example, with 4 items and index 1, before
            // wraps to 3 and after is 3, so only position 3 is removed. With 3 items and index 0,
            // before wraps to 1, which is below after, so nothing is removed.
            val stalePositions: Array<Int> = run {
                if (before < 0) {
                    before += itemCount
                    if (before < after) {
                        return@run emptyArray()
                    }
                }
                if (after > itemCount) {
                    after -= itemCount
                    if (after > before) {
                        return@run emptyArray()
                    }
                }
                if (before != after) arrayOf(before, after) else arrayOf(before)
            }
            for (position in stalePositions) {
                drawables.layers.remove(position)
            }
            val viewContext = drawables.view.context
            // A destroyed or finishing Activity is skipped because Glide.with throws
            // IllegalStateException for it. The catch covers the same failure if the check passes
            // but the call still throws.
            val canLoad = if (viewContext is Activity) {
                !(viewContext.isDestroyed || viewContext.isFinishing)
            } else {
                true
            }
            if (canLoad) {
                try {
                    val request = Glide.with(drawables.view.context)
                        .load(imageUrl)
                        .apply(drawables.builder)
                        .transition(DrawableTransitionOptions.withCrossFade())
                    // The target gets the drawable's current bounds, so the request is sized to
                    // the backdrop as it is now drawn.
                    val width = drawables.bounds.width()
                    val height = drawables.bounds.height()
                    request.into(DrawableTarget(drawables, index, width, height))
                } catch (e: IllegalStateException) {
                    Logger2.warn("Invalid context for Glide as activity destroyed on rotation")
                }
            } else {
                Logger2.warn("Invalid context for Glide")
            }
        }
        // Once a page is fully shown, every other layer is hidden, so only the current backdrop
        // remains visible.
        if (percentShown == 1f) {
            for ((position, drawable) in drawables.layers) {
                if (position != index) {
                    drawable.alpha = 0
                }
            }
        }
        drawables.invalidateSelf()
    }

    override fun onBind(model: CarouselItem) {
        // The handler object receives this holder, so loading results are routed back to this view
        // holder.
        carouselAdapter.observeData(lifecycleOwner, model.items, ItemsLoadedHandler(this))
    }

    override fun onAttached() {
        // The observer registered here is removed again in onDetached, and the auto-scroll timer
        // is disposed there too. Attach and detach must therefore stay paired.
        model.layoutState.observeForever(carouselObserver)
        startAction()
        resetViews()
    }

    override fun onDetached() {
        autoScrollDisposable.disposeIfNotDisposed()
        model.layoutState.removeObserver(carouselObserver)
        recycleAction()
    }

    val carouselAdapter: CarouselAdapter2
        get() = recyclerView.adapter as CarouselAdapter2
    val binding: CarouselBinding
        get() = bindingLazy.value

    fun updateContent() {
        // Moves the row down by as much as its top has gone above the parent, which keeps it
        // visually pinned. For example, a top of -150 gives a translationY of 150.
        itemView.translationY = abs(itemView.top.coerceAtMost(0)).toFloat()
        updateItemAlphas()

        val savedLayoutState = model.layoutState.value
        val resource = model.items.value
        val stateItems = (resource as? Resource.Data<List<Content>>)?.data
        val stateItemsCount = stateItems?.size ?: 0

        if (stateItems != null) {
            val content = getOrNull(model.currentIndex, stateItems)
            // Missing theme colours fall back to a fully transparent colour string.
            // parseColorOrDefault is still used in case a supplied string cannot be parsed.
            val textColorString = content?.contentData?.contentDisplay?.colourThemes?.textColour ?: "#00000000"
            val backgroundColorString =
                content?.contentData?.contentDisplay?.colourThemes?.backgroundColour ?: "#00000000"
            // update gradient and indicator color
            verticalIndicator.setBackgroundColor(DisplayUtils.ScreenMetrics.parseColorOrDefault(textColorString))
            val backgroundColor = DisplayUtils.ScreenMetrics.parseColorOrDefault(backgroundColorString)
            // Horizontal gradient
            if (itemContext.isTablet) {
                leftGradient.background = createGradient(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(backgroundColor, Color.TRANSPARENT),
                    0.5f
                )
            }

            bottomGradient.background = createGradient(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(backgroundColor, Color.TRANSPARENT, Color.TRANSPARENT),
                0.73f
            )

            belowGradient.background = createGradient(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(backgroundColor, Color.TRANSPARENT),
                0.5f
            )
        }

        // A saved layout state means the carousel was shown before, so its scroll position is
        // restored instead of reset. Background and scroll callbacks are deferred until the list
        // has a non-zero size.
        if (savedLayoutState != null) {
            val layoutManager = recyclerView.layoutManager
            layoutManager?.onRestoreInstanceState(savedLayoutState)
            if (!stateItems.isNullOrEmpty()) {
                recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Wait until the carousel has a size before updating background and scroll state
                            if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
                                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                updateBackground(recyclerView)
                                // A zero-distance scroll is sent by hand so the scroll listener
                                // recomputes its state for the restored position.
                                scrollListener.onScrolled(recyclerView, 0, 0)
                            }
                        }
                    })
            }
        } else {
            if (stateItems.isNullOrEmpty()) return // There is no child to bind.
            // Starts at the largest multiple of the item count not above Int.MAX_VALUE / 2, so
            // position % count is 0. For example, with 5 items, 1073741823 % 5 = 3 gives
            // 1073741820. max(1, …) keeps the modulus from being zero.
            val evenPosition = (Int.MAX_VALUE / 2).let { halfIntMax ->
                val vicinityTo0 = halfIntMax % max(1, stateItemsCount)
                halfIntMax - vicinityTo0
            }

            (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                evenPosition,
                0
            )

            // With a single item, place the vertical indicator once the carousel is laid out
            if (stateItemsCount == 1) {
                recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
                                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                (recyclerView.findViewHolderForAdapterPosition(0) as? HeroCarouselItemViewHolder)?.let { viewHolder ->
                                    updateIndicatorPosition(viewHolder)
                                }
                            }
                        }
                    })
            }
            // Update the background once the background view has a size
            val updateAction: (View) -> Unit = {
                updateBackground(recyclerView)
            }
            // Zero-width bounds mean the backdrop has not been laid out yet, so the update waits
            // for its layout.
            if (backgroundDrawables.bounds.width() > 0) {
                updateAction(backgroundImage)
            } else {
                backgroundImage.doOnLayout(updateAction)
            }
        }
    }

    fun updateBackground(
        view: StmRecyclerView,
    ) {
        if (carouselAdapter.items.isEmpty()) return
        val layoutManager = view.layoutManager as LinearLayoutManager
        // The page's own index is read from the tag of the fully visible child, with 0 used when
        // there is no tag. An index past the item count falls back to the adapter position modulo
        // the count.
        val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        // The index is held in an IntRef so that CarouselSwipeListener gets the holder rather than
        // a copy of the value.
        val imagePosition = Ref.IntRef()
        imagePosition.element =
            (layoutManager.findViewByPosition(currentPosition)?.tag as? Int) ?: 0

        if (imagePosition.element >= carouselAdapter.items.size) {
            imagePosition.element = currentPosition % carouselAdapter.items.size
            if (imagePosition.element >= carouselAdapter.items.size) {
                Logger2.warn("Hero carousel attempt to show background of non existing item: ${imagePosition.element} >= ${carouselAdapter.items.size}")
                return
            }
        }
        val showBackground = CarouselSwipeListener(this, imagePosition)
        // The listener runs at once if the backdrop already has a size, and otherwise after its
        // next layout.
        if (backgroundImage.measuredWidth > 0 && backgroundImage.measuredHeight > 0) {
            showBackground(backgroundImage)
        } else {
            backgroundImage.doOnLayout(showBackground)
        }
        // Only the layer of the shown item stays visible
        for ((position, drawable) in backgroundDrawables.layers) {
            // Layers of other positions are set to alpha 0, not removed, so they stay cached for
            // later swipes.
            drawable.alpha = if (position == imagePosition.element) 255 else 0
        }
        backgroundDrawables.invalidateSelf()
    }

    // region viewholder reset
    fun resetViews() {
        // Reverts the alpha and translation changes made while the row was scrolled, for a holder
        // that is being attached again.
        backgroundImage.alpha = 1f
        bottomGradient.alpha = 1f
        itemView.translationY = 0f
        recyclerView.alpha = 1f
        recyclerView.translationY = 0f
    }
    // endregion

    // region auto scroll
    var autoScrollDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /** Lets the auto-scroll timer's next tick move the carousel on by one item. */
    fun scheduleAutoScroll() {
        model.autoScrollPending = true
    }

    /**
     * Any earlier timer is disposed first, so repeated calls never leave two timers running. No
     * timer starts for one item or none.
     */
    fun startAutoScroll() {
        model.autoScrollStarted = true
        startAction()
        this.autoScrollDisposable.disposeIfNotDisposed()
        if ((recyclerView.adapter?.itemCount ?: 0) > 1) {
            // With no duration in the category, ticks arrive every 6 seconds, at 6, 12, 18 and so
            // on. Each tick is delivered on the main thread.
            val autoScrollDelay = (model.category.duration ?: DEFAULT_AUTO_SCROLL_SECONDS).toLong()

            autoScrollDisposable = io.reactivex.rxjava3.core.Observable.interval(
                autoScrollDelay,
                autoScrollDelay,
                TimeUnit.SECONDS,
                io.reactivex.rxjava3.schedulers.Schedulers.computation()
            )
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ErrorQualityConsumer(this, 1))
        }
    }
    // endregion

    companion object {
        /**
         * Start value for the indicator's top-margin animation when its layout params carry no
         * margins.
         */
        @Px
        const val DEFAULT_MARGIN = 0

        /** Seconds between hero pages when the hero category names no duration of its own. */
        const val DEFAULT_AUTO_SCROLL_SECONDS = 6
    }

    fun HeroCarouselItemViewHolder.applyParallax() {
        val threshold = .2f
        val fadeStart = .85f
        val carouselItemWidth = this@HeroCarouselViewHolder.itemView.width
        // How far the item has moved from the carousel's left edge, in item widths. For example, a
        // left of -100 on a 1000 px carousel gives 0.1.
        val itemX = (itemView.left.toFloat() / carouselItemWidth).absoluteValue

        // Clamp the range to 0...1
        val clampedFraction = 1 - itemX.coerceIn(0F, 1F)

        // An item whose clampedFraction is 1 (left edge at 0) is fully visible. At 0.9 it gives
        // 0.33, and from 0.2 up to 0.85 it gives 0. Below 0.1 the alpha rises with the fraction,
        // and between 0.1 and 0.2 it falls from 1 to 0, so 0.05 and 0.15 both give 0.5.
        val percentVisible: Float = when {
            clampedFraction in 0.1f..threshold -> 1 - (clampedFraction.coerceIn(
                0.1F,
                0.2F
            ) - 0.1f) / 0.1f

            clampedFraction < 0.1f -> {
                clampedFraction.coerceAtMost(0.1F) / 0.1f
            }

            else -> (clampedFraction.coerceIn(fadeStart, 1F) - fadeStart) / (1f - fadeStart)
        }

        // Near the edge the alpha is capped at .25
        val adjustedScrollFraction =
            if (clampedFraction < .2f) {
                min((1 - (scrollOffset / (recyclerView.height * .4f)).coerceIn(0f, 1f)), .25f)
            } else {
                1 - (scrollOffset / (recyclerView.height * .4f)).coerceIn(0f, 1f)
            }
        // The overlay fades four times faster with scroll than the content. For example, a height
        // of 1000 and an offset of 100 already bring it to 0.
        val overlayScrollFraction = 1 - (scrollOffset / (recyclerView.height * .1f)).coerceIn(0f, 1f)
        val overlayAlpha = percentVisible *
            (if (clampedFraction < .2f) min(overlayScrollFraction, .25f) else overlayScrollFraction)
        val alpha = percentVisible * adjustedScrollFraction

        setContentAlpha(alpha)
        binding.itemHeroCarouselItemOverlay.alpha = overlayAlpha
    }

    // moves the vertical indicator
    fun updateIndicatorPosition(hero: HeroCarouselItemViewHolder) {
        val heroSpacingMargin =
            AppContext.get().resources.getDimensionPixelSize(R.dimen.hero_spacing_m)
        // The indicator spans from the top of the headline, or of the title when the headline is
        // empty, down to just above the synopsis. When the synopsis is hidden, it ends above the
        // actions.
        val indicatorTopPosition = hero.getBinding().itemHeroCarouselItemSynopsisText.top
        val titleTopPosition = if (hero.getBinding().itemHeroCarouselItemHeadline.text.isEmpty()) {
            hero.getBinding().itemHeroCarouselItemTitleText.textTop()
        } else {
            hero.getBinding().itemHeroCarouselItemHeadline.textTop()
        }

        val bottomMargin = if (hero.getBinding().itemHeroCarouselItemSynopsisText.visibility == View.VISIBLE) {
            val titleMargin = (indicatorTopPosition - heroSpacingMargin)
            titleMargin
        } else {
            val titleMargin =
                AppContext.get().resources.getDimensionPixelSize(R.dimen.hero_spacing_m)
            val defaultBottomMargin = hero.getBinding().itemHeroCarouselItemActions.top - titleMargin
            defaultBottomMargin
        }
        // Turns that end point into a bottom margin. For example, a row 800 px tall, a synopsis
        // top of 600 and a spacing of 16 give 800 - 584 = 216.
        val verticalIndicatorBottomMargin = itemView.height - (bottomMargin)

        // The first placement sets the margins directly and shows the indicator. Later calls
        // animate the top margin over 500 ms from its current value instead.
        if (verticalIndicator.visibility == View.GONE) {
            verticalIndicator.visibility = View.VISIBLE
            val lp = verticalIndicator.layoutParams as ConstraintLayout.LayoutParams
            lp.setMargins(
                0,
                titleTopPosition,
                0,
                verticalIndicatorBottomMargin
            )
            verticalIndicator.layoutParams = lp
        } else {
            ValueAnimator.ofInt(
                (verticalIndicator.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                    ?: DEFAULT_MARGIN,
                titleTopPosition
            ).apply {
                duration = 500
                addUpdateListener(AnimatorMarginUpdater(this@HeroCarouselViewHolder, verticalIndicatorBottomMargin))
            }.start()
        }
    }
}
