/*
 * Collects the player trays' state and parcels it by hand: three menu states, related-video
 * content, caption options and tracks, audio options and tracks, and video quality. writeToParcel
 * and TrayUiStateCreator.createFromParcel are a pair that must keep the same field order and
 * encoding. Nested menus are written inline, other Parcelables go through writeParcelable, enums
 * travel as constant names, lists and maps are prefixed with their size, and the nullable enum
 * carries a 0/1 flag.
 */
package app.playerstate

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.content.model2.AudioCodec
import app.content.model2.ContentReference
import app.content.model2.SubtitleLanguage
import app.content.model2.VideoQuality
import app.media3.TextTrack
import app.tray.RelatedVideosUIModel
import audio.track.AudioTrack

/**
 * Every field has a default, so TrayUiState() gives a loading state with empty lists, captions
 * OFF, audio UNSUPPORTED and SD quality.
 */
data class TrayUiState(
    val topTrayMenuUiState: TrayMenuUiState = TrayMenuUiState(),
    val bottomTrayMenuUiState: TrayMenuUiState = TrayMenuUiState(),
    val combineTrayMenuUiState: TrayMenuUiState = TrayMenuUiState(),
    val contentData: Result2<RelatedVideosUIModel> = Result2.Loading,

    val closedCaptionsOptionsList: List<SubtitleLanguage> = emptyList(),
    val selectedClosedCaptionsOption: SubtitleLanguage? = SubtitleLanguage.OFF,
    val selectedTextTrack: TextTrack? = null,
    val textTrackMap: Map<ContentReference, List<TextTrack>> = emptyMap(),

    val audioOptionList: List<AudioCodec> = emptyList(),
    val selectedAudioOption: AudioCodec = AudioCodec.UNSUPPORTED,
    val selectedAudioTrack: AudioTrack? = null,

    val selectedQualityOption: VideoQuality = VideoQuality.SD,
    val availableQualityOptionsData: List<VideoQuality> = emptyList(),
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Creator<TrayUiState> = TrayUiStateCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The menu states are written without a class name, so the reader must call
        // TrayMenuUiState.CREATOR directly, in the same top, bottom, combine order.
        topTrayMenuUiState.writeToParcel(out, flags)
        bottomTrayMenuUiState.writeToParcel(out, flags)
        combineTrayMenuUiState.writeToParcel(out, flags)
        // writeParcelable records the concrete Result2 subclass, which lets the reader choose
        // Success, Error or Loading.
        out.writeParcelable(contentData, flags)
        // For example, two languages write 2 followed by the two constant names, while an empty
        // list writes only 0.
        out.writeInt(closedCaptionsOptionsList.size)
        closedCaptionsOptionsList.forEach { closedCaptionOption ->
            out.writeString(closedCaptionOption.name)
        }
        // A null value writes only 0, and OFF writes 1 followed by "OFF". The reader checks this
        // flag before it reads any string.
        if(selectedClosedCaptionsOption == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(selectedClosedCaptionsOption.name)
        }
        out.writeParcelable(selectedTextTrack, flags)
        // Each entry is written as its key, its track count and then its tracks. So one key with
        // three tracks gives 1, key, 3, track, track, track.
        out.writeInt(textTrackMap.size)
        textTrackMap.forEach { (mediaContent, textTracks) ->
            out.writeParcelable(mediaContent, flags)
            out.writeInt(textTracks.size)
            textTracks.forEach { textTrack ->
                out.writeParcelable(textTrack, flags)
            }
        }
        out.writeInt(audioOptionList.size)
        audioOptionList.forEach { audioOption ->
            out.writeString(audioOption.name)
        }
        out.writeString(selectedAudioOption.name)
        out.writeParcelable(selectedAudioTrack, flags)
        out.writeString(selectedQualityOption.name)
        out.writeInt(availableQualityOptionsData.size)
        availableQualityOptionsData.forEach { qualityOption ->
            out.writeString(qualityOption.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class TrayUiStateCreator: Creator<TrayUiState> {

        override fun createFromParcel(parcel: Parcel): TrayUiState {
            val topTrayMenu = TrayMenuUiState.CREATOR.createFromParcel(parcel)
            val bottomTrayMenu = TrayMenuUiState.CREATOR.createFromParcel(parcel)
            val combineTrayMenu = TrayMenuUiState.CREATOR.createFromParcel(parcel)
            // contentData has a non-null type, so it is always written. A null here means the
            // reads have fallen out of step with the writes.
            val contentData = parcel.readParcelable<Result2<RelatedVideosUIModel>>(TrayUiState::class.java.classLoader)!!
            val sizeCaptions = parcel.readInt()
            val closedCaptions = mutableListOf<SubtitleLanguage>()
            repeat(sizeCaptions) {
                // valueOf throws IllegalArgumentException when a stored name matches no constant.
                closedCaptions.add(SubtitleLanguage.valueOf(parcel.readString()!!))
            }
            val selectedClosedCaptions = if(parcel.readInt() == 0) {
                null
            } else {
                SubtitleLanguage.valueOf(parcel.readString()!!)
            }
            // This may be null, because writeParcelable stored a null marker when no track was
            // selected.
            val selectedTextTrack = parcel.readParcelable<TextTrack>(TrayUiState::class.java.classLoader)

            val textTrackMapSize = parcel.readInt()
            // mutableMapOf keeps insertion order, so entries come back in the order they were
            // written.
            val textTrackMap = mutableMapOf<ContentReference, List<TextTrack>>()
            repeat(textTrackMapSize) {
                val mediaContent = parcel.readParcelable<ContentReference>(TrayUiState::class.java.classLoader)!!
                val textTrackListSize = parcel.readInt()
                val textTrackList = mutableListOf<TextTrack>()
                repeat(textTrackListSize) {
                    val textTrack = parcel.readParcelable<TextTrack>(TrayUiState::class.java.classLoader)!!
                    textTrackList.add(textTrack)
                }
                textTrackMap[mediaContent] = textTrackList
            }

            val audioOptionListSize = parcel.readInt()
            val audioOptionList = mutableListOf<AudioCodec>()
            repeat(audioOptionListSize) {
                audioOptionList.add(AudioCodec.valueOf(parcel.readString()!!))
            }
            val selectedAudioOption = AudioCodec.valueOf(parcel.readString()!!)
            val selectedAudioTrack = parcel.readParcelable<AudioTrack>(TrayUiState::class.java.classLoader)


            val selectedVideoQuality = VideoQuality.valueOf(parcel.readString()!!)
            val availableQualityOptionsDataSize = parcel.readInt()
            val availableVideoQualities = mutableListOf<VideoQuality>()
            repeat(availableQualityOptionsDataSize) {
                availableVideoQualities.add(VideoQuality.valueOf(parcel.readString()!!))
            }

            return TrayUiState(
                topTrayMenuUiState = topTrayMenu,
                bottomTrayMenuUiState = bottomTrayMenu,
                combineTrayMenuUiState = combineTrayMenu,
                contentData = contentData,
                closedCaptionsOptionsList = closedCaptions,
                selectedClosedCaptionsOption = selectedClosedCaptions,
                selectedTextTrack = selectedTextTrack,
                textTrackMap = textTrackMap,
                audioOptionList = audioOptionList,
                selectedAudioOption = selectedAudioOption ,
                selectedAudioTrack = selectedAudioTrack,
                selectedQualityOption = selectedVideoQuality,
                availableQualityOptionsData = availableVideoQualities
            )
        }

        override fun newArray(size: Int): Array<TrayUiState?> {
            return arrayOfNulls(size)
        }
    }
}
