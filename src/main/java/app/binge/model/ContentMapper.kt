/*
 * Turns network home-feed Content, Home and Marker models into the player's view models, falling
 * back to empty strings, false or zero for missing fields. toPlaybackItem builds a
 * VideoContentModel: toPlaybackLinks gives its id, and filterInfoLines then toInfoLineText (via
 * InfoLineText) give its editorial and info text. toUpNextItem takes the first content of the
 * synopsis carousel and runs it through toPlaybackItem and toUpNextImageUrl. The functions are
 * extensions declared inside the object, so callers need it in scope, for example
 * with(ContentMapper). No state is shared between calls.
 */
package app.binge.model

import androidx.recyclerview.widget.f_2

import au.com.velsarex.network.model.Marker
import au.com.velsarex.network.model.PlayResultsApiModel
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home
import au.com.velsarex.network.model.home.InfoLine

import app.content.model.AlertType
import app.content.model.CarouselType
import app.content.model.NavSectionType

import app.content.model2.BifModel
import app.content.model2.ClassificationModel
import app.content.model2.MarkerModel
import app.content.model2.NextVideoModel
import app.content.model2.PlaybackEvent
import app.content.model2.VideoContentModel

import java.util.concurrent.TimeUnit

object ContentMapper {
    fun Content.toUpNextImageUrl(isUpNextEnabled: Boolean, uhdUrl: String, hdUrl: String): String {
        // UHD image when the resolution line matches and the flag is set, else the HD one if a resolution is given
        val infoLineData = data?.display?.infoLine?.firstOrNull {
            // Only the first resolution line whose value is not f_2.c(4) is looked at; any later
            // resolution lines are ignored.
            it.type == "resolution" && it.value != f_2.c(4)
        }

        return when {
            // If the value matches f_2.c(1) but isUpNextEnabled is false, this branch is skipped,
            // and the next one returns hdUrl because the value is non-empty.
            infoLineData?.value == f_2.c(1) && isUpNextEnabled -> uhdUrl
            // A missing resolution line or an empty or null value gives "".
            infoLineData?.value?.isNotEmpty() == true -> hdUrl
            else -> ""
        }
    }

    /**
     * Missing fields fall back to "", false or 0. badgeImageUrl is always "", and videoMetadata is null
     * only when data is null.
     */
    fun Content.toPlaybackItem(startFrom: String? = null, panelId: String = "", isFullScreenMode: Boolean = false, isUpNextEnabled: Boolean = false, deviceInfo: DeviceInfo2? = null, playResult: PlayResultsApiModel? = null): VideoContentModel {
        // find takes the first classification of each type, so duplicates after it are ignored.
        val ratings = data?.playback?.classification?.find { it.type == AlertType.RATING }?.value
        val violation = data?.playback?.classification?.find { it.type == AlertType.WARNING }?.value
        val alerts = ClassificationModel(ratings ?: "", violation ?: "")

        val isLive = data?.playback?.info?.playbackType == "LIVE"
        // Linear needs both a playbackType of exactly "LIVE" and a contentType of "live-linear";
        // this value is passed on as isLinear.
        val isClip = isLive && data?.contentType == "live-linear"
        // The position is in seconds and is turned into milliseconds below, for example 90 becomes
        // Position(90000).
        val position = data?.clickThrough?.position?.toLong() ?: 0L

        // The explicit startFrom values are checked before the linear rule, so they win even for
        // linear content.
        val progressEvent = when {
            startFrom == "live" -> PlaybackEvent.StartEvent
            startFrom == "start" -> PlaybackEvent.EndEvent
            // A linear item with a position of 0 or less starts at StartEvent instead of
            // Position(0).
            isClip && position <= 0 -> PlaybackEvent.StartEvent
            else -> PlaybackEvent.Position(TimeUnit.SECONDS.toMillis(position))
        }

        // The raw startFrom is passed on, so a null here lets toPlaybackLinks derive the mode from
        // navSection.
        val links = toPlaybackLinks(startFrom)

        return VideoContentModel(
                id = links,
                bifModel = BifModel(
                        data?.playback?.bifUrl ?: "",
                        data?.playback?.bifHdUrl ?: ""
                ),
                classificationModel = alerts,
                isLive = isLive,
                isLinear = isClip,

                isStreaming = false,
                isPlayable = true,
                hasCaptions = data?.playback?.hasCaptions ?: false,

                resumeWatchPoint = progressEvent,

                title = if (isFullScreenMode) data?.display?.title?.text ?: "" else data?.display?.title?.title
                        ?: "",
                subtitle = "",
                synopsis = data?.display?.synopsis ?: "",

                synopsisMaxLines = 3,
                editorial = data?.display?.infoLine?.filterInfoLines()?.toInfoLineText() ?: "",

                categoryId = BingePlaybackCategoryID(panelId, ""),
                channelId = BingeVideoChannelId(""),

                color = data?.display?.colourThemes?.primaryColour ?: "",
                imageUrl = data?.display?.images?.imageUrl ?: "",
                backgroundImageUrl = data?.display?.images?.backgroundImageUrl ?: "",
                badgeImageUrl = "",
                resume = VideoContentModel.ResumeModel(data?.display?.resume?.text ?: "", data?.display?.resume?.progress?.toInt() ?: 0),
                videoMetadata = data?.let {
                    // Here isLive comes from playResult metadata, not from playbackType, so it can
                    // differ from the model's own isLive.
                    BingeVideoMetadataModel(
                            isLive = playResult?.metadata?.isLive ?: false,
                            assetType = it.contentType ?: "",
                            assetPublishDate = it.display?.startTimestamp ?: "",
                            show = it.clickThrough?.title ?: "",
                            season = it.clickThrough?.season ?: "",
                            playbackType = it.playback?.info?.playbackType ?: "",
                            platformName = deviceInfo?.playerPlatform ?: "",
                            isCastUpNextEnabled = isUpNextEnabled,
                            infoText = it.display?.infoLine?.filterInfoLines()?.toInfoLineText() ?: "",
                            episodeTitle = it.display?.title?.value ?: "",
                            headLineText = it.display?.headline ?: "",
                            headLineTagText = it.display?.headlineTag ?: "",
                            genre = "",
                            linearProviderLogoUrl = "",
                            titleTextSize = "",
                            isFeatureFilm = it.contentType == "feature-film",
                            playerEventParams = playResult?.playerEventRequest
                    )
                }
        )
    }

    fun Content.toPlaybackLinks(startFrom: String?): BingeVideoId {
        // For a trailer nav section, the first trailer button's url is used first, then the
        // trailer's own url; otherwise the clickThrough url is used, or "" if that is missing.
        val contentClipDetailsUrl = data?.clickThrough?.takeIf { it.navSection == NavSectionType.TRAILER }?.let { trailer -> trailer.buttons?.firstOrNull { it.type == NavSectionType.TRAILER }?.url ?: trailer.url } ?: (data?.clickThrough?.url
                ?: "")
        // An explicit startFrom wins; otherwise MAIN and START give "start", LIVE gives "live",
        // and any other or null section gives "resume".
        val startFromParam = startFrom ?: when (data?.clickThrough?.navSection) {
            NavSectionType.MAIN, NavSectionType.START -> "start"
            NavSectionType.LIVE -> "live"
            else -> "resume"
        }
        val contentProgressUrl = data?.contentLinks?.related ?: ""
        val watchedTimeStampUrl = ""
        val contentRateUrl = data?.contentLinks?.autoPlay ?: ""
        // This may be null and is passed through to BingeVideoId unchanged.
        val contentType = data?.playback?.info?.playbackType

        // The arguments are positional, so their order must match the BingeVideoId constructor.
        return BingeVideoId(contentClipDetailsUrl, startFromParam, contentProgressUrl,
                watchedTimeStampUrl, contentRateUrl, contentType)
    }

    fun List<InfoLine>.filterInfoLines(): List<InfoLine> {
        // Lines of type resolution and quality are dropped, and imdb lines survive only if their
        // value parses as a number: "7.8" is kept, "N/A" is dropped.
        return this.filter { it.type != "resolution" && it.type != "quality" }
                .filter { it.type != "imdb" || it.value?.toDoubleOrNull() != null }
    }

    fun List<InfoLine>.toInfoLineText(): String {
        // For example, a line with the value "Drama" and an imdb line with "7.8" join to "Drama .
        // imdb 7.8".
        return this.joinToString(separator = " . ", transform = InfoLineText)
    }

    fun Marker.toMarkerModel(): MarkerModel {
        // Seconds become milliseconds and a null time becomes 0, so 90 gives 90000. toInt
        // truncates values past the Int range, which is about 24.8 days.
        return MarkerModel(title ?: "",
                TimeUnit.SECONDS.toMillis(startTime?.toLong() ?: 0L).toInt(),
                TimeUnit.SECONDS.toMillis(endTime?.toLong() ?: 0L).toInt())
    }

    fun Home.toUpNextItem(isUpNextEnabled: Boolean, uhdUrl: String, hdUrl: String): NextVideoModel {
        // There is no synopsis carousel, or it has no contents, this throws IllegalStateException.
        val upNextCategory = this.categories?.find { it.type == CarouselType.SYNOPOSIS_CAROUSEL }
        val upNextContent = upNextCategory?.contents?.firstOrNull()
                ?: throw IllegalStateException("Content for up next is empty")

        return NextVideoModel(
                countdown = upNextCategory?.duration ?: 10,
                nextContent = upNextContent.toPlaybackItem(startFrom = "start"),
                nextVideoMetadata = null,
                qualityBadgeImageUrl = upNextContent.toUpNextImageUrl(isUpNextEnabled, uhdUrl, hdUrl)
        )
    }
}
