/*
 * Receives each list of watch sessions and sets the rating-prompt value. The value is true only
 * when the remote options allow it, enough time has passed since the last showing, and the
 * sessions meet the watch, rebuffering, subscription and exception limits. Showing the prompt
 * records the time and empties the session store.
 */
package app.viewmodel

import valsarex.ValsaRexStats
import valsarex.CustomerSubscription
import java.util.concurrent.TimeUnit

/**
 * Decides from the collected watch sessions whether the rating prompt should be shown.
 */
class RateUsPromptLambda(
    val viewModel: RateUsViewModel,
) : Function1<List<ValsaRexStats>, Unit> {

    override fun invoke(stats: List<ValsaRexStats>) {
        val rateUsOptions = viewModel.metadataManager.rateUsOptions
        val nextPresentingDuration = viewModel.rateUsRepository.preferences.getLong("promptNextPresentingDuration", 0L)
        val lastPresentedDate = viewModel.rateUsRepository.preferences.getLong("promptLastPresentedDate", 0L)
        val sinceLastPresented = viewModel.dateHelper.currentTimeMillis() - lastPresentedDate
        // Both stored values default to 0, so with nothing stored any positive clock value passes.
        // If it was last shown at 1,000,000 with a duration of 86,400,000 and it is now
        // 50,000,000, then 49,000,000 is not greater, so the prompt is blocked.
        val canBePresented = sinceLastPresented > nextPresentingDuration
        if (!rateUsOptions) {
            viewModel._shouldDisplayRatingPrompt.setValue(false)
            return
        } else if (stats.isEmpty() || !canBePresented) {
            viewModel._shouldDisplayRatingPrompt.setValue(false)
            return
        }
        // Total watch duration over all sessions
        val totalWatchDuration = stats.map { it.durationInMs }.sum()
        val totalPlayDuration = stats.map { it.bufferingTimeInMs }.sum()
        // For example, 60,000 ms of buffering over 1,200,000 ms watched gives 0.05, which is then
        // compared with the configured maximum.
        val rebufferRatio = totalPlayDuration.toFloat() / totalWatchDuration
        val canDisplayBySubscriptionStatus = if (stats.isEmpty()) {
            true
        } else {
            stats.map { it.customerSubscription }.all { it == CustomerSubscription.PAID }
        }
        // Every session must be PAID and none may have experiencedException set.
        val canDisplayByFullscreenStatus = stats.map { it.experiencedException }.none { it }

        // A setting of 30 minutes becomes 1,800,000 ms.
        val watchDurationDiff: Long = TimeUnit.MINUTES.toMillis(viewModel.metadataManager.minWatchDurationMins.toLong())
        val rebufferToDurationThreshold = viewModel.metadataManager.maxRebufferToDurationValue

        if (rateUsOptions && totalWatchDuration >= watchDurationDiff
            && rebufferRatio <= rebufferToDurationThreshold && canDisplayBySubscriptionStatus
            && canDisplayByFullscreenStatus
        ) {
            viewModel._shouldDisplayRatingPrompt.setValue(true)
            val rateUsRepository = viewModel.rateUsRepository
            val presentedAt = viewModel.dateHelper.currentTimeMillis()
            val editor = rateUsRepository.preferences.edit()
            editor.putLong("promptLastPresentedDate", presentedAt)
            // The presented time is stored synchronously. The stored duration is not changed here.
            editor.commit()
            val repository = viewModel.rateUsRepository
            repository.sessionStatsList.clear()
            // The empty list is published back through the same subject, so the ViewModel's
            // subscription calls this again and sets the value to false.
            repository.sessionStatsSubject.onNext(repository.sessionStatsList.toList())
        } else {
            viewModel._shouldDisplayRatingPrompt.setValue(false)
        }
    }
}
