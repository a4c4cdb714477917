/*
 * Hands one data-only push message to the messaging service class loaded by name, then checks
 * three results. The marketing SDK gets a tracking action with the message's ids, one notification
 * is posted with the message's title and body, and tapping it opens MainActivity with the
 * message's uri.
 */
package app.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.adobe.marketing.mobile.MobileCore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushNotificationTest {

    @Test
    fun dataMessageIsTrackedAndShownOpeningItsLink() {
        val context = RuntimeEnvironment.getApplication()
        // The manifest's messaging service: Braze is offered the message first and passes it on.
        @Suppress("UNCHECKED_CAST")
        val proxy = Class.forName("au.com.velsarex.push.FirebaseMessagingServiceProxy") as Class<FirebaseMessagingService>
        // The service is built and created before onMessageReceived is called on it. Of the data
        // keys, title, body and uri feed the notification and its link, and _dId and _mId are the
        // tracking ids.
        Robolectric.buildService(proxy).create().get().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(
            "title" to "New episode", "body" to "Watch it now", "uri" to "velsarex://shows", "_dId" to "d1", "_mId" to "m1")).build())

        // The tracking action must be the last one recorded, with _dId sent as deliveryId and _mId
        // as broadlogId.
        assertEquals("tracking" to mapOf("deliveryId" to "d1", "broadlogId" to "m1", "action" to "7"), MobileCore.actions.last())
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if handling the message posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("New episode", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Watch it now", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        // The content intent is a PendingIntent, and Robolectric's shadow gives back the Intent it
        // wraps.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals("au.com.velsarex.ares.main.MainActivity", opens.component?.className)
        assertEquals("velsarex://shows", opens.getStringExtra("uri"))
    }
}
