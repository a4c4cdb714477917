/*
 * Drives selectQualityFrom on VideoQualityViewModel against an in-memory quality store and an
 * analytics sink that records every event. Each test then reads the selected option from the tray
 * state and checks the recorded events. JUnit builds a new test instance for each test, so the
 * event list starts empty every time.
 */
package app.player

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsSink
import app.content.model2.PlayerEvent
import app.content.model2.VideoDefinition
import app.content.model2.VideoQuality
import app.playerstate.PlayerUiState
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.repository.VideoQualityProvider

/**
 * Quality choice in the player tray: the stored quality stays selected when the stream offers it;
 * otherwise the lowest offered one is shown without being stored.
 */
@RunWith(RobolectricTestRunner::class)
class VideoQualityViewModelTest {

    /**
     * Keeps the stored definition in a plain var, so a test can seed it and check afterwards
     * whether the view model wrote to it.
     */
    private class StoredQuality(var definition: VideoDefinition) : VideoQualityProvider {
        override fun getVideoDefinition() = definition
        override fun setVideoDefinition(value: VideoDefinition) { definition = value }
        /**
         * Answers any track list with a single Unit value, whatever tracks it is given.
         */
        override fun getQualityOptions(videoTracks: ArrayList<Any?>): Single<*> = Single.just(Unit)
    }

    private val events = mutableListOf<PlayerEvent>()
    private val sink = object : AnalyticsSink {
        override fun trackEvent(event: PlayerEvent) { events += event }
    }

    private fun viewModel(repository: StoredQuality) = VideoQualityViewModel(repository, sink).apply {
        // The tray state must be set before any selection, because the tests read it back through
        // value!!.
        playerUiStateData = MutableLiveData(PlayerUiState())
    }

    @Test
    fun storedQualityOfferedStaysSelected() {
        val repository = StoredQuality(VideoDefinition.HighDefinition)
        val vm = viewModel(repository)

        // HD is among the offered qualities and matches the stored HighDefinition, so it stays
        // selected.
        vm.selectQualityFrom(listOf(VideoQuality.SD, VideoQuality.HD))

        assertEquals(VideoQuality.HD, vm.playerUiStateData.value!!.trayUiState.selectedQualityOption)
        // Exactly one event is recorded: keeping the stored quality is reported once, labelled HD.
        assertEquals(listOf<PlayerEvent>(PlayerEvent.QualityOption("HD")), events)
    }

    @Test
    fun storedQualityNotOfferedShowsLowestWithoutStoringIt() {
        val repository = StoredQuality(VideoDefinition.UltraHighDefinition)
        val vm = viewModel(repository)

        // UltraHighDefinition matches neither SD nor HD, so the lower of the two, SD, is shown
        // instead.
        vm.selectQualityFrom(listOf(VideoQuality.SD, VideoQuality.HD))

        assertEquals(VideoQuality.SD, vm.playerUiStateData.value!!.trayUiState.selectedQualityOption)
        // The store still holds UltraHighDefinition, and the fallback sends no event.
        assertEquals(VideoDefinition.UltraHighDefinition, repository.definition)
        assertEquals(emptyList<PlayerEvent>(), events)
    }
}
