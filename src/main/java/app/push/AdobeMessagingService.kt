/*
 * Turns a push data payload into a shown system notification. handleDataMessage first reports a
 * tracking action, then builds a launch intent carrying the payload fields and resolves redirects
 * for links that match the app-link host string. When an image URL is present, Glide loads it
 * asynchronously and the notification is posted from the load callback; otherwise it is posted at
 * once. showNotification takes each id from a counter kept in SharedPreferences, so ids keep
 * advancing across process restarts.
 */
package app.push

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import au.com.velsarex.ares.R
import com.adobe.marketing.mobile.MobileCore
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
@Instrumented
class AdobeMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Preference key under which the counter is stored; it lives in a preferences file named
         * after the class's simple name.
         */
        private const val PREFERENCES_NOTIFICATION_ID_KEY = "adobe_notification_id_preference"
        private const val channelId = "adobe_push_notification_channel_id"

        private val logTag = AdobeMessagingService::class.java.simpleName

        /**
         * Follows 301 and 302 responses itself, recursing once per hop, and returns the URL of the
         * first response that is neither, or the URL reached when the hop limit stops it.
         * IOException from connect or the inputStream read escapes every level; each redirect
         * connection opened here is disconnected in finally, while the first one stays with the
         * caller.
         */
        fun resolveRedirects(httpURLConnection: HttpURLConnection, url: String, redirectCount: Int): String {
            var dest = url
            // Turning off automatic following keeps 301 and 302 responses visible here, so the
            // code below can read their Location header.
            httpURLConnection.instanceFollowRedirects = false
            httpURLConnection.connectTimeout = 500
            httpURLConnection.connect()
            httpURLConnection.inputStream
            // redirectCount starts at 0, so depths 0 to 4 may follow a redirect and depth 5
            // returns its own URL: at most five hops. Example: A redirects to B, B answers 200, so
            // the call for B returns B and that bubbles back as A's result.
            if (redirectCount < 5) {
                if (httpURLConnection.responseCode == HttpURLConnection.HTTP_MOVED_PERM || httpURLConnection.responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    val redirectUrl = httpURLConnection.getHeaderField("Location")
                    val redirectConnection = URLConnectionInstrumentation.openConnection(URL(redirectUrl).openConnection()) as HttpURLConnection
                    try {
                        dest = resolveRedirects(redirectConnection, redirectUrl, redirectCount + 1)
                    } finally {
                        redirectConnection.disconnect()
                    }
                }
            }
            return dest
        }

        private fun showNotification(context: Context, builder: NotificationCompat.Builder) {
            val notificationManager = NotificationManagerCompat.from(context)

            // Create unique notification id for each notification. Store this id to preference datastore so id is not reset on restart
            // Roll back ID if it reaches over 100
            val preferences = context.getSharedPreferences(logTag, Context.MODE_PRIVATE)
            val storedId = preferences.getInt(PREFERENCES_NOTIFICATION_ID_KEY, 0)

            // Worked numbers: stored 0 posts id 1 and stores 1; stored 100 posts id 101 and stores
            // 101; stored 101 resets to 0, posts id 1 and stores 1. Posted ids cycle through 1 to
            // 101, and a reused id replaces any notification still shown under it.
            val notificationId = when {
                storedId > 100 -> 0
                else -> storedId
            }

            val editor = preferences.edit()
            editor.putInt(PREFERENCES_NOTIFICATION_ID_KEY, notificationId + 1)
            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so the next call in this process already reads the incremented value.
            editor.apply()

            notificationManager.notify(notificationId + 1, builder.build())
        }
    }

    fun handleDataMessage(context: Context, dataMap: Map<String, String>) {
        // Tracking message before delivered
        val messageData = mutableMapOf<String, String>().apply {
            // Absent _dId or _mId keys are sent as empty strings, so the tracking map always holds
            // all three entries.
            put("deliveryId", dataMap["_dId"] ?: "")
            put("broadlogId", dataMap["_mId"] ?: "")
            put("action", "7")
        }

        MobileCore.trackAction("tracking", messageData)

        val title = dataMap["title"]
                // Body text falls back to the message key; if both are absent the notification is
                // built with null content text.
                var messageBodyText = dataMap["body"]
                if (messageBodyText == null) {
                    messageBodyText = dataMap["message"]
                }
                val attachedImageUrl = dataMap["uri"]
                val imageUrl = dataMap["media-attachment-url"]
                // Notification channels exist only from API 26; creating the same channel id again
                // on later messages does not add a second channel.
                if (Build.VERSION.SDK_INT >= 26) {
                    val name: CharSequence = "General"
                    val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
                    channel.description = "General"
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(channel)
                }
                val mainActivityClass = context.getString(R.string.adobe_push_app_entry_activity)
                val notificationIntent = Intent.makeMainActivity(
                    ComponentName(
                        context,
                        mainActivityClass
                    )
                )
                notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                val extras = Bundle()
                for (key in dataMap.keys) {
                    extras.putString(key, dataMap[key])
                }
                // Only links containing the app-link host string get redirects resolved, and this
                // runs blocking network calls on the calling thread; other uri values reach the
                // activity only through the copied extras.
                if (null != attachedImageUrl && attachedImageUrl.contains(context.getString(R.string.discover_app_link_host))) {
                    val connection = URL(attachedImageUrl).openConnection()
                    val conn = URLConnectionInstrumentation.openConnection(connection) as HttpURLConnection
                    var dest = attachedImageUrl
                    try {
                        dest = resolveRedirects(conn, attachedImageUrl, 0)
                    } catch (e: IOException) {
                        // Keep the original link
                    }
                    // After an IOException dest still holds the original link, so a failed lookup
                    // still yields a branch extra.
                    notificationIntent.putExtra("branch", dest)
                    notificationIntent.putExtra("branch_force_new_session", true)
                    conn.disconnect()
                }
                // Merged after the branch extras, so a payload key named branch or
                // branch_force_new_session overwrites the value set above.
                notificationIntent.putExtras(extras)
                // A time-based request code gives each notification its own PendingIntent, so
                // each keeps its own message's extras.
                val firePendingIntent = PendingIntent.getActivity(
                    context,
                    System.currentTimeMillis().toInt(),
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val alarmSound =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                val appInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )

                // Start building base notification
                val notificationBuilder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(appInfo.icon)
                    .setContentTitle(title)
                    .setContentText(messageBodyText)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setSound(alarmSound)
                    .setContentIntent(firePendingIntent)
                    .setAutoCancel(true)
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(messageBodyText)
                            .setSummaryText(messageBodyText)
                    )

                // With an image url, showNotification runs inside the target, after the bitmap
                // arrives or its load fails.
                if (imageUrl != null) {
                    // Load image then update notification style
                    val request = Glide.with(context).asBitmap().load(imageUrl)
                    // onResourceReady swaps the big-text style for a big-picture style, so the
                    // expanded view shows the image instead of the full body text;
                    // bigLargeIcon(null) hides the large icon while expanded.
                    request.into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                notificationBuilder.setLargeIcon(resource)
                                notificationBuilder.setStyle(
                                    NotificationCompat.BigPictureStyle()
                                        .bigPicture(resource)
                                        .bigLargeIcon(null as Bitmap?)
                                )

                                showNotification(context, notificationBuilder)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                // Ignore
                            }

                            // A failed load still posts the notification, keeping the big-text
                            // style built above.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                showNotification(context, notificationBuilder)
                            }
                        })
                } else {
                    // No Image - show now
                    showNotification(context, notificationBuilder)
                }
    }
}
