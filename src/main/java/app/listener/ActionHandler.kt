/*
 * Bundles several single-method callbacks into one object: an Observer, a Callback, a database
 * Action and an analytics listener event, all reading the same two fields. payload holds the
 * object the callback works on, and each method casts it to the type it expects, so a handler used
 * through the wrong interface fails with ClassCastException. type either picks the branch in
 * onChanged or is passed on as data: the middle of a Triple in apply, the playback state in invoke
 * and the migration selector in execute.
 */
package app.listener

import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.lifecycle.Observer
import au.com.velsarex.ares.main.MainActivity
import au.com.velsarex.network.model.PlayResultsApiModel
import au.com.velsarex.network.model.home.Content
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import androidx.core.content.ContextCompat
import database.Action
import functions.Callback
import migrations.DatabaseMigrations
import pip.PlayerFragment
import app.tray2.MultiViewTrayFragment
import java.util.ArrayList

/**
 * Implements several single-method callbacks in one class; [type] selects what
 * [onChanged] does.
 */
class ActionHandler constructor(
    @JvmField val payload: Any?,
    @JvmField val type: Int,
) : Observer<Any?>, Callback<Any, Any>, Action, ListenerSet.Event<AnalyticsListener> {
    /**
     * Takes the arguments in reverse order and narrows the payload to a list, the shape execute
     * casts it to.
     */
    constructor(type: Int, payload: ArrayList<*>?) : this(payload, type)

    /**
     * Packs the payload content, type and incoming play result into one Triple.
     */
    override fun apply(t: Any): Any {
        val content = payload as Content
        val playResult = t as PlayResultsApiModel
        return Triple(content, type, playResult)
    }

    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                // For type 0 the observed value is a Boolean, and false does nothing.
                val show = t as Boolean
                (payload as MainActivity).run {
                    if (show) {
                        try {
                            // Opens the store listing through the market scheme, kept out of
                            // history and in its own task.
                            ContextCompat.startActivity(
                                this,
                                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                                },
                                null
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            // Used when no app handles the market scheme; a second
                            // ActivityNotFoundException here is not caught.
                            ContextCompat.startActivity(
                                this,
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")),
                                null
                            )
                        }
                    }
                }
            }
            // Pauses only when a playback fragment is present; the observed value is ignored.
            1 -> {
                (payload as PlayerFragment)
                    .playbackFragment
                    ?.pausePlayback()
            }
            else -> {
                (payload as MultiViewTrayFragment).run {
                    // Every type other than 0 and 1 re-renders the tray from the view model's
                    // current UI state.
                    renderTrayState(viewModel.trayViewModel.uiState)
                }
            }
        }
    }

    override fun invoke(listener: AnalyticsListener) {
        // The collector's playback-state event: the event time and the new state.
        listener.onPlaybackStateChanged(payload as AnalyticsListener.EventTime, type)
    }

    override fun execute(db: SQLiteDatabase): Boolean {
        return DatabaseMigrations.migrate(type, payload as List<*>, db)
    }
}
