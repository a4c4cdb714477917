/*
 * Builds a PlayerViewModel with fixed feature flags and a related-videos repository that returns a
 * given Observable, loads one video, and reads the three tray states from the UI state. The flags
 * come from a dynamic proxy of AnalyticsReporter that answers true only for the captions and
 * diagnostics checks. The options tray should therefore hold exactly those two entries, in that
 * order. The captions and audio-quality providers report OFF and Unset and ignore writes.
 */
package app.player

import android.os.Parcel
import androidx.lifecycle.MutableLiveData
import app.content.model2.ContentItem
import app.content.model2.ContentReference
import app.content.model2.PlayerIDModel
import app.content.model2.PlayerOptionID
import app.content.model2.PlayerOptionsModel
import app.playerstate.PlayerUiState
import app.playerstate.Result2
import app.reporting.AnalyticsReporter
import app.tray.CombinedMenuUIModel
import app.tray.PlayerOptionsMenuUIModel
import app.tray.RelatedMenuUIModel
import io.reactivex.Observable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.repository.RelatedVideosRepository

/**
 * The player's trays for a video: the options its flags allow fill the top tray, its related rows
 * the bottom one, both the combined one; a failed related call leaves the options.
 */
@RunWith(RobolectricTestRunner::class)
class TrayMenusTest {

    /**
     * A minimal reference for the loaded video; only its id goes into a parcel.
     */
    private class Ref(override val id: String) : ContentReference {
        override val name: String get() = id
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(id)
    }

    // Captions and diagnostics on, quality off.
    private val flags = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsReporter::class.java)) { _, method, _ ->
        method.name == "isClosedCaptionsEnabled" || method.name == "isDiagnosticsEnabled"
    } as AnalyticsReporter

    /**
     * The single related row the repository returns in the success case.
     */
    private val row = PlayerOptionsModel("Related", PlayerOptionID("r"))

    private fun trays(related: Observable<*>): PlayerViewModel {
        val repository = object : RelatedVideosRepository {
            override fun getRelatedContent(videoID: ContentReference) = related
            override fun getCategoryContent(videoCategory: ContentItem) = Observable.never<Any>()
        }
        return PlayerViewModel(flags, null, repository, null, PlayerStateController(
            object : player.repository.CaptionsProvider {
                override fun getSubtitleLanguage() = app.content.model2.SubtitleLanguage.OFF
                override fun setSubtitleLanguage(value: app.content.model2.SubtitleLanguage) {}
            }, null, null), PlayerStateHolder(object : player.repository.AudioQualityProvider {
                override fun getAudioCodecOption() = app.content.model2.AudioCodecOption.Unset
                override fun setAudioCodecOption(value: app.content.model2.AudioCodecOption) {}
            }), VideoQualityViewModel(null, null)
        ).apply {
            // The UI state LiveData and the disposable container are assigned before loadVideo
            // runs, starting from a default PlayerUiState.
            playerUiStateData = MutableLiveData(PlayerUiState())
            compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
        }
    }

    /**
     * The entries the flags enable, with ids 0 and 1, captions before diagnostics.
     */
    private val options = listOf(
        PlayerOptionsModel("CLOSED_CAPTIONS", PlayerOptionID("0")),
        PlayerOptionsModel("DIAGNOSTICS", PlayerOptionID("1"))
    )

    @Test
    fun optionsTopRelatedBottomBothCombined() {
        // The trays are read right after loadVideo returns, so the related result must already be
        // in place without waiting.
        val vm = trays(Observable.just(listOf(row)))

        vm.loadVideo(PlayerIDModel(Ref("v1"), null, null, false), true)

        val tray = vm.uiState.trayUiState
        assertEquals(Result2.Success(PlayerOptionsMenuUIModel(options)), tray.topTrayMenuUiState.menuData)
        assertEquals(Result2.Success(RelatedMenuUIModel(listOf(row))), tray.bottomTrayMenuUiState.menuData)
        // The combined tray pairs the same options with the related rows.
        assertEquals(Result2.Success(CombinedMenuUIModel(options, listOf(row))), tray.combineTrayMenuUiState.menuData)
    }

    @Test
    fun failedRelatedCallKeepsTheOptions() {
        // A failing related stream leaves the bottom tray a Success with an empty list rather than
        // an error, and the options tray is unaffected.
        val vm = trays(Observable.error<Any>(RuntimeException("related down")))

        vm.loadVideo(PlayerIDModel(Ref("v1"), null, null, false), true)

        val tray = vm.uiState.trayUiState
        assertEquals(Result2.Success(RelatedMenuUIModel(emptyList())), tray.bottomTrayMenuUiState.menuData)
        assertEquals(Result2.Success(PlayerOptionsMenuUIModel(options)), tray.topTrayMenuUiState.menuData)
    }
}
