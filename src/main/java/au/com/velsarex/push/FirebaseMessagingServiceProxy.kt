/*
 * Routes Firebase push traffic to two marketing SDKs. Data messages go to Braze first, and only
 * the ones Braze does not claim reach the Adobe handler. Each refreshed token is registered with
 * both SDKs.
 */
package au.com.velsarex.push

import com.adobe.marketing.mobile.MobileCore
import com.braze.Braze
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.braze.push.BrazeFirebaseMessagingService
import app.push.AdobeMessagingService

internal class FirebaseMessagingServiceProxy : FirebaseMessagingService() {

    /**
     * Created on first use, so the Adobe handler exists only once a data message has not been
     * claimed by Braze.
     */
    private val messageHandler by lazy { AdobeMessagingService() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Messages with an empty data map reach neither SDK.
        if (remoteMessage.data.isNotEmpty()) {
            if (!BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
                messageHandler.handleDataMessage(this, remoteMessage.data)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Braze.getInstance(this).registeredPushToken = token
        MobileCore.setPushIdentifier(token)
    }
}
