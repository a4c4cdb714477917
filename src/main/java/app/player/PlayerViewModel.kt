/*
 * Keeps the player's tray menus in a shared LiveData of PlayerUiState, always replacing the nested
 * TrayUiState with an edited copy rather than changing it in place. loadVideo stores the player ID
 * and, when asked, combines related content with a list of player options built from feature
 * flags, then fills the top, bottom and combined trays. onModelSelected moves the selection across
 * those trays, rebuilds channel sub-menus for a category, and fetches content for an item,
 * cancelling the fetch before it. Both lateinit fields must be assigned before any method that
 * reads state or subscribes.
 */
package app.player

import androidx.lifecycle.MutableLiveData
import app.content.model2.ContentItem
import app.content.model2.ContentReference
import app.content.model2.ContentSummary
import app.content.model2.DiagnosticsModel
import app.content.model2.PlayerEvent
import app.content.model2.PlayerIDModel
import app.content.model2.PlayerOptionID
import app.content.model2.PlayerOptionsModel
import app.content.model2.RelatedCategoryModel
import app.content.model2.RelatedChannelModel
import app.content.model2.RelatedChannelsCategory
import app.playerstate.PlayerUiState
import app.playerstate.Result2
import app.playerstate.TrayUiState
import app.tray.ChannelsMenuUIModel
import app.tray.CombinedMenuUIModel
import app.tray.PlayerOptionsMenuUIModel
import app.tray.RelatedMenuUIModel
import app.tray.RelatedVideosUIModel
import config.AnalyticsReporter
import data.AnalyticsSink
import data.RelatedVideosRepository
import data.VideoInfo
import player.ui.PlayerMenuType
import util.StreamFunction

class PlayerViewModel(
    private val pluginFlags: AnalyticsReporter,
    private val eventTracker: AnalyticsSink?,
    private val relatedVideos: RelatedVideosRepository?,
    private val videoInfo: VideoInfo?,
    val closedCaptionsVM: PlayerStateController,
    val audioOptionsVM: PlayerStateHolder,
    val videoQualityVM: VideoQualityViewModel
) {
    lateinit var playerUiStateData: MutableLiveData<PlayerUiState>
    lateinit var compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable
    /**
     * Holds the latest content fetch so that the next ContentItem selection can dispose of it and
     * drop it from the composite. Once disposed, its callbacks no longer fire, so an older
     * response cannot overwrite a newer one.
     */
    private var contentRequest: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Falls back to a fresh default PlayerUiState while the LiveData has no value; that default is
     * not written back.
     */
    val uiState: PlayerUiState
        get() = playerUiStateData.value ?: PlayerUiState()

    /**
     * Re-read on every access, so a read made just after updateVideoState sees the state that call
     * wrote.
     */
    private val videoState: TrayUiState
        get() = uiState.trayUiState

    /**
     * Find and select a default item in the collection
     *   - if current content ID found, chooses that
     *   - falls back to first item if not
     */
    fun selectDefaultItem(list: List<ContentSummary>?): ContentSummary? {
        val playerId = uiState.playerId
        // When playerId is null nothing matches, so the result is the first element; a null or
        // empty list yields null.
        val selectedItem = list?.firstOrNull { summary ->
            playerId != null && (playerId.channelID == summary.id || playerId.categoryID == summary.id)
        }
        return selectedItem ?: list?.firstOrNull()
    }

    fun createVideoRequest(
        videoID: ContentReference,
        timeStamp: Long
    ): DiagnosticsModel? {
        // Returns null when no VideoInfo was supplied; the timestamp is sent as its decimal text,
        // so 1500L becomes "1500".
        return videoInfo?.let {
            DiagnosticsModel(
                videoID.name,
                it.getPlayerPlatform(),
                it.getAppVersion(),
                it.getDeviceId(),
                timeStamp.toString()
            )
        }
    }

    fun onModelSelected(model: ContentSummary) {
        val oldState = videoState
        var newState: TrayUiState
        // A channel choice only changes the sub-menu selection in the bottom and combined trays;
        // the top tray is left as it is.
        if (model is RelatedChannelModel) {
            newState = oldState.run {
                copy(
                    bottomTrayMenuUiState = bottomTrayMenuUiState.copy(selectedSubMenuItem = model),
                    combineTrayMenuUiState = combineTrayMenuUiState.copy(selectedSubMenuItem = model)
                )
            }
        } else {
            newState = oldState.run {
                // A player option is selected in the top tray and any other model in the bottom
                // tray; the combined tray takes every selection.
                val option = model is PlayerOptionsModel
                copy(
                    topTrayMenuUiState = if (option) topTrayMenuUiState.copy(selectedMenuItem = model) else topTrayMenuUiState,
                    bottomTrayMenuUiState = if (option) bottomTrayMenuUiState else bottomTrayMenuUiState.copy(selectedMenuItem = model),
                    combineTrayMenuUiState = combineTrayMenuUiState.copy(selectedMenuItem = model)
                )
            }
        }
        // Compared against the state from before this call, so re-selecting an item that is
        // already selected skips the refetch. Other model types carry on, so a category still
        // rebuilds its sub-menu and is still tracked.
        if (newState == videoState && model is ContentItem) {
            return
        }
        updateVideoState(newState)
        if (model is RelatedChannelsCategory) {
            // update other tray selections
            newState = videoState.run {
                // A null category list gives an empty sub-menu with no selection. Otherwise an
                // existing sub-menu selection is kept, and if there is none the first channel is
                // used.
                val items = model.categoryList ?: emptyList()
                copy(
                    bottomTrayMenuUiState = bottomTrayMenuUiState.copy(
                        subMenuData = Result2.Success(
                            ChannelsMenuUIModel(
                                items,
                                bottomTrayMenuUiState.selectedSubMenuItem ?: items.firstOrNull()
                            )
                        )
                    ),
                    combineTrayMenuUiState = combineTrayMenuUiState.copy(
                        subMenuData = Result2.Success(
                            ChannelsMenuUIModel(
                                items,
                                combineTrayMenuUiState.selectedSubMenuItem ?: items.firstOrNull()
                            )
                        )
                    )
                )
            }
            updateVideoState(newState)
        }
        if (model is ContentItem)
            // A null stream from the repository means nothing is fetched and the previous request
            // stays active.
            relatedVideos?.getCategoryContent(model)?.let { videoSingle ->
                contentRequest?.let { it.dispose(); compositeDisposable.delete(it) }
                // The repository's stream is RxJava 2: bridged into this RxJava 3 chain.
                val videoRequest = io.reactivex.rxjava3.core.Observable.fromPublisher(
                    (videoSingle as io.reactivex.Observable<Any>).toFlowable(io.reactivex.BackpressureStrategy.BUFFER)
                ).map(StreamFunction(3)).doOnSubscribe {
                    // Marks the content as loading at subscription time, before any result
                    // arrives.
                    updateVideoState(videoState.copy(contentData = Result2.Loading))
                }
                    .subscribe({
                        // Each callback reads videoState again, so it merges with any tray changes
                        // made while the fetch was running.
                        updateVideoState(
                            videoState.copy(
                                contentData = Result2.Success(it as RelatedVideosUIModel)
                            )
                        )
                    }, {
                        updateVideoState(videoState.copy(contentData = Result2.Error(it)))
                    }, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
                contentRequest = videoRequest
                compositeDisposable.add(videoRequest)
            }
        if (model is RelatedCategoryModel) {
            eventTracker?.trackEvent(PlayerEvent.MoreOptionsClick)
        }
    }

    /**
     * Wraps a tray state into the full UI state; an unchanged result is dropped by setUiState.
     */
    private fun updateVideoState(newState: TrayUiState) = setUiState(uiState.copy(trayUiState = newState))

    fun loadVideo(playerID: PlayerIDModel, related: Boolean) {
        // Stored first, so that selectDefaultItem and later selections can match against this
        // player ID.
        setUiState(uiState.copy(playerId = playerID))
        if (related) {
            val videoID = playerID.videoID
            val emptyRelated = emptyList<ContentSummary>()
            // A failing related stream turns into an empty list, and a missing repository gives an
            // empty list directly, so the zip still emits and the trays leave the loading state.
            val relatedVideo =
                relatedVideos?.getRelatedContent(videoID)?.let { io.reactivex.rxjava3.core.Observable.fromPublisher((it as io.reactivex.Observable<List<ContentSummary>>).toFlowable(io.reactivex.BackpressureStrategy.BUFFER)).onErrorReturnItem(emptyRelated) } ?:
                    io.reactivex.rxjava3.core.Observable.just(emptyRelated)
            // Order is quality, captions, diagnostics, with disabled entries removed before
            // numbering. For example, with only captions and diagnostics enabled, they get IDs "0"
            // and "1". Quality is shown if either quality flag is on.
            val playerOptions = listOfNotNull(
                PlayerMenuType.QUALITY_OPTIONS.takeIf { pluginFlags.isQualitySelectionEnabled() || pluginFlags.isQualityOptionsEnabled() },
                PlayerMenuType.CLOSED_CAPTIONS.takeIf { pluginFlags.isClosedCaptionsEnabled() },
                PlayerMenuType.DIAGNOSTICS.takeIf { pluginFlags.isDiagnosticsEnabled() })
                .mapIndexed{ index, menuType ->  PlayerOptionsModel(menuType.name, PlayerOptionID(index.toString()))}
            val optionMenu = io.reactivex.rxjava3.core.Observable.just(playerOptions)
            // optionMenu emits one list, so the zip yields at most one pair. This subscription is
            // kept only in the composite, not in contentRequest.
            io.reactivex.rxjava3.core.Observable.zip(
                    relatedVideo,
                    optionMenu,
                    { related, options -> Pair(related, options) })
                .doOnSubscribe { updateVideoState(videoState.copy(
                    topTrayMenuUiState = videoState.topTrayMenuUiState.copy(menuData = Result2.Loading),
                    bottomTrayMenuUiState = videoState.bottomTrayMenuUiState.copy(menuData = Result2.Loading),
                    combineTrayMenuUiState = videoState.combineTrayMenuUiState.copy(menuData = Result2.Loading))) }
                .subscribe({ (related, options) ->
                    // Options fill the top tray, related rows the bottom one, both the combined one.
                    updateVideoState(videoState.copy(
                        topTrayMenuUiState = videoState.topTrayMenuUiState.copy(menuData = Result2.Success(PlayerOptionsMenuUIModel(options))),
                        bottomTrayMenuUiState = videoState.bottomTrayMenuUiState.copy(menuData = Result2.Success(RelatedMenuUIModel(related))),
                        combineTrayMenuUiState = videoState.combineTrayMenuUiState.copy(menuData = Result2.Success(CombinedMenuUIModel(options, related)))))
                }, { error ->
                    updateVideoState(videoState.copy(
                        topTrayMenuUiState = videoState.topTrayMenuUiState.copy(menuData = Result2.Error(error)),
                        bottomTrayMenuUiState = videoState.bottomTrayMenuUiState.copy(menuData = Result2.Error(error)),
                        combineTrayMenuUiState = videoState.combineTrayMenuUiState.copy(menuData = Result2.Error(error))))
                }, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
                .let(compositeDisposable::add)
        }
    }

    /**
     * Skips values equal to the current one, so observers get no emission for a change that alters
     * nothing.
     */
    fun setUiState(uiState: PlayerUiState) {
        val oldState = playerUiStateData.value
        if (oldState == uiState) {
            return
        }
        playerUiStateData.value = uiState
    }

}
