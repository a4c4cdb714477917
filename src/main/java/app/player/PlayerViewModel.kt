package app.player

import androidx.lifecycle.s_2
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
import app.tray.ChannelsMenuUiModel
import app.reporting.AnalyticsReporter
import data.AnalyticsSink
import data.RelatedVideosRepository
import data.VideoInfo
import extensions.wrap
import player.ui.PlayerMenuType
import util.StreamFunction

/**
 * playerUiStateData and compositeDisposable are lateinit, so both must be assigned before any
 * method touches them. Otherwise the first access throws UninitializedPropertyAccessException.
 */
class PlayerViewModel(
    private val pluginFlags: AnalyticsReporter,
    private val eventTracker: AnalyticsSink?,
    private val relatedVideos: RelatedVideosRepository?,
    private val videoInfo: VideoInfo?,
    val closedCaptionsVM: PlayerStateController,
    val audioOptionsVM: PlayerStateHolder,
    val videoQualityVM: VideoQualityViewModel
) {
    lateinit var playerUiStateData: s_2<PlayerUiState>
    lateinit var compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable

    /**
     * Before any value is set, reads fall back to a default PlayerUiState, so the first update is
     * built on defaults.
     */
    val uiState: PlayerUiState
        get() = playerUiStateData.value ?: PlayerUiState()

    private val videoState: TrayUiState
        get() = uiState.trayUiState

    /**
     * Find and select a default item in the collection
     *   - if current content ID found, chooses that
     *   - falls back to first item if not
     */
    fun selectDefaultItem(list: List<ContentSummary>?): ContentSummary? {
        val playerId = uiState.playerId
        // Matches on either channelID or categoryID. With no playerId, nothing matches and the
        // first item is used. A null or empty list gives null.
        val selectedItem = list?.firstOrNull { summary ->
            playerId != null && (playerId.channelID == summary.id || playerId.categoryID == summary.id)
        }
        return selectedItem ?: list?.firstOrNull()
    }

    fun createVideoRequest(
        videoID: ContentReference,
        timeStamp: Long
    ): DiagnosticsModel? {
        // Returns null when videoInfo is absent. The timestamp is passed as its decimal text, e.g.
        // 1500 becomes "1500".
        return videoInfo?.let {
            DiagnosticsModel(
                videoID.name,
                it.platform,
                it.version,
                it.uuid,
                timeStamp.toString()
            )
        }
    }

    fun onModelSelected(model: ContentSummary) {
        val oldState = videoState
        var newState: TrayUiState
        // Channel models change only the sub-menu selection, and the top tray stays as it was.
        if (model is RelatedChannelModel) {
            newState = oldState.run {
                copy(
                    bottomTrayMenu = bottomTrayMenu.copy(selectedSubMenuItem = model),
                    combineTrayMenu = combineTrayMenu.copy(selectedSubMenuItem = model)
                )
            }.wrap()
        } else {
            newState = oldState.run {
                // Option models select in the top tray and all others in the bottom tray. The
                // combined tray always takes the selection.
                val option = model is PlayerOptionsModel
                copy(
                    topTrayMenu = if (option) topTrayMenu.copy(selectedMenuItem = model) else topTrayMenu,
                    bottomTrayMenu = if (option) bottomTrayMenu else bottomTrayMenu.copy(selectedMenuItem = model),
                    combineTrayMenu = combineTrayMenu.copy(selectedMenuItem = model)
                )
            }.wrap()
        }
        // Reselecting a content item that is already selected stops here, so its content is not
        // fetched again.
        if (newState == videoState && model is ContentItem) {
            return
        }
        updateVideoState(newState)
        // This runs after the selection is stored, so videoState already holds it. A null
        // categoryList becomes empty. Each tray keeps its existing sub-selection, else takes the
        // first item, or null when empty.
        if (model is RelatedChannelsCategory) {
            // update other tray selections
            newState = videoState.run {
                val items = model.categoryList ?: emptyList()
                copy(
                    bottomTrayMenu = bottomTrayMenu.copy(
                        subMenuData = Result2.Success(
                            ChannelsMenuUiModel(
                                items,
                                bottomTrayMenu.selectedSubMenuItem ?: items.firstOrNull()
                            )
                        )
                    ),
                    combineTrayMenu = combineTrayMenu.copy(
                        subMenuData = Result2.Success(
                            ChannelsMenuUiModel(
                                items,
                                combineTrayMenu.selectedSubMenuItem ?: items.firstOrNull()
                            )
                        )
                    )
                )
            }
            updateVideoState(newState)
        }
        if (model is ContentItem)
            relatedVideos?.getContentItem(model)?.let { videoSingle ->
                val videoRequest = gf.i_2(gf.y_2(videoSingle, StreamFunction(3))) {
                    updateVideoState(videoState.copy(contentData = Result2.Loading))
                }
                    .m({
                        updateVideoState(
                            videoState.copy(
                                contentData = Result2.Success(it)
                            )
                        )
                    }, {
                        updateVideoState(videoState.copy(contentData = Result2.Error(it)))
                    }, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
                compositeDisposable.d(videoRequest)
            }
        if (model is RelatedCategoryModel) {
            eventTracker?.trackEvent(PlayerEvent.SignalEventF)
        }
    }

    private fun updateVideoState(newState: TrayUiState) = setUiState(uiState.copy(trayUiState = newState))

    fun loadVideo(playerID: PlayerIDModel, related: Boolean) {
        // The playerId is stored even when related rows are not requested.
        setUiState(uiState.copy(playerId = playerID))
        if (related) {
            val videoID = playerID.videoID
            val emptyRelated = emptyList<ContentSummary>()
            // A missing repository, or a null result from it, yields an empty related row.
            val relatedVideo =
                relatedVideos?.getRelatedVideos(videoID)?.let { gf.b0_2(it, af.a_2.i_2(emptyRelated)) } ?:
                    io.reactivex.rxjava3.core.Observable.j(emptyRelated)
            // Quality appears if either quality flag is on. IDs are positions in the filtered
            // list: with only captions and diagnostics enabled, they get "0" and "1", so IDs shift
            // as flags change.
            val playerOptions = listOfNotNull(
                PlayerMenuType.QUALITY_OPTIONS.takeIf { pluginFlags.isQualitySelectionEnabled() || pluginFlags.isQualityOptionsEnabled() },
                PlayerMenuType.CLOSED_CAPTIONS.takeIf { pluginFlags.isClosedCaptionsEnabled() },
                PlayerMenuType.DIAGNOSTICS.takeIf { pluginFlags.isDiagnosticsEnabled() })
                .mapIndexed{ index, menuType ->  PlayerOptionsModel(menuType.name, PlayerOptionID(index.toString()))}
            val optionMenu = io.reactivex.rxjava3.core.Observable.j(playerOptions)
            gf.i_2(
                io.reactivex.rxjava3.core.Observable.s(
                    relatedVideo,
                    optionMenu,
                    { related, options ->
                        MainDockMenu(
                            related = NormalRow(related),
                            players = NormalRow(options),
                            diagnose = null
                        )
                    })
            ) { updateVideoState(videoState.copy(mainDockMenu = Result2.Loading)) }
                .m({ menu ->
                    updateVideoState(
                        videoState.copy(related = menu.related, mainDockMenu = Result2.Success(menu))
                    )
                }, { updateVideoState(videoState.copy(mainDockMenu = Result2.Error(it))) }, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
                .let(compositeDisposable::d)
        }
    }

    fun setUiState(uiState: PlayerUiState) {
        val oldState = playerUiStateData.value
        // An equal state is not set again.
        if (oldState == uiState) {
            return
        }
        playerUiStateData.k(uiState)
    }

}
