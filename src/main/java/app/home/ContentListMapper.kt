package app.home

import analytics.DisplayUtils
import app.content.model.CarouselType
import app.content.model.ContentItemType
import app.home.carousel.CarouselItem
import app.home.carousel.ShowDetailsModel
import app.playback.HomeContentRepository
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.ClickThrough

/**
 * Kind 0 splits the loaded carousel items into the home sections, any other kind
 * re-applies the content positions to a category.
 */
class ContentListMapper(
    private val kind: Int,
    private val owner: Any?,
    private val payload: Any?
) :
    io.reactivex.rxjava3.functions.Function<Any, Any> {
    /**
     * Kind 0 expects a List of CarouselItem with a HomeViewModel owner and a ClickThrough payload.
     * Any other kind expects CarouselCategory input, a HomeContentRepository owner and a
     * CarouselCategory payload.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> {
                val viewModel = owner as HomeViewModel
                val clickThrough = payload as ClickThrough
                val list = mutableListOf<Any>()
                val tabbedData = mutableListOf<CarouselItem>()
                // Stays -1 until the first tabbed item is met. It fixes where the single tabbed
                // section is inserted.
                var selectedIndex = -1
                // Index, in the output list, of the last TAGS item seen so far. -1 means none yet.
                var positionIndex = -1
                (t as List<CarouselItem>).forEachIndexed { index, item ->
                    when (item.categoryType) {
                        CarouselType.HERO -> {
                            // Colour of the hero's item at selectedIndex, or 0 when the hero has
                            // no contents or the colour resolves to null.
                            viewModel.selectedTabPosition =
                                (if ((item.category.contents.size) > 0) {
                                    DisplayUtils.sharedCache.value.parseColorOrDefault(
                                        item.category.contents.getOrNull(
                                            item.currentIndex
                                        )?.contentData?.display?.colourThemes?.primaryColour
                                    )
                                } else {
                                    0
                                }) ?: 0
                            list.add(item)

                            // Only one of the two sections is set per call. The other keeps
                            // whatever value it had before.
                            if (clickThrough.type == ContentItemType.SHOWS_ASSET) {
                                viewModel.showsAssetSection = item
                            } else if (clickThrough.type == ContentItemType.ASSET) {
                                viewModel.assetSection = item
                            }
                        }

                        CarouselType.STANDARD, CarouselType.STANDARD_GRID, CarouselType.SYNOPOSIS_CAROUSEL -> list.add(
                            item
                        )

                        CarouselType.SYNOPOSIS_TABBED, CarouselType.STANDARD_TABBED -> {
                            // Ensures that we add the Tabbed content item in the correct section
                            if (selectedIndex < 0) {
                                // Tabbed content goes right after the latest TAGS item, e.g. TAGS
                                // at index 2 gives 3. With no TAGS item before it, it goes at the
                                // end of the output list so far. Later tabbed items never move it.
                                selectedIndex = positionIndex.let {
                                    if (it >= 0) {
                                        it + 1
                                    } else {
                                        list.size
                                    }
                                }
                            }
                            tabbedData.add(item)
                        }

                        CarouselType.TAGS -> {
                            list.add(item)
                            viewModel.currentSection = item
                            positionIndex = list.size - 1
                        }

                        else -> {
                        }
                    }
                }
                // All tabbed items merge into one ShowDetailsModel. With none, the list and
                // viewModel.tabbedSection are left as they were.
                tabbedData.takeIf { it.isNotEmpty() }?.let { data ->
                    val tabbedSection = ShowDetailsModel(data.toList())
                    if (selectedIndex >= 0) {
                        list.add(selectedIndex, tabbedSection)
                    }
                    // Only update the section if it has changed
                    if (viewModel.tabbedSection != tabbedSection) {
                        viewModel.tabbedSection = tabbedSection
                    }
                }
                list.toList()
            }

            else -> {
                val homeContentRepository = owner as HomeContentRepository
                val carouselCategory = payload as CarouselCategory
                val originalContent = t as CarouselCategory

                val updatedContent = HomeContentRepository.withContentPositions(
                    originalContent,
                    carouselCategory.contentPosition ?: 0
                )

                // A null result becomes empty contents rather than null.
                originalContent.copy(contents = updatedContent ?: listOf())
            }
        }
    }
}
