/*
 * Holds SharedPreferences, a subject and a mutable list of ValsaRexStats, and persists one
 * duration value under a fixed key.
 */
package valsarex

import android.content.SharedPreferences
import io.reactivex.rxjava3.subjects.PublishSubject

class SessionStatsStore(val preferences: SharedPreferences) {
    val sessionStatsSubject = PublishSubject.create<List<ValsaRexStats>>()
    val sessionStatsList = ArrayList<ValsaRexStats>()

    fun savePromptNextPresentingDuration(duration: Long) {
        preferences.edit().apply {
            putLong("promptNextPresentingDuration", duration)
            // commit() writes synchronously on the calling thread and returns whether it
            // succeeded; that result is ignored here.
            commit()
        }
    }
}
