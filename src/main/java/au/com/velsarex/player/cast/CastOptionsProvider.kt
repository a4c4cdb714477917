/*
 * Builds the options that the Cast framework requests through getCastOptions. These hold the
 * receiver app ID from resources, a media notification with custom icons and four control actions,
 * and the activity that the notification and the expanded controller open. castControlActions is a
 * static list, so the button order and the compact indices both come from one place.
 */
package au.com.velsarex.player.cast

import android.content.Context
import androidx.annotation.DrawableRes
import au.com.velsarex.ares.R
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        @DrawableRes val rewindDrawable = R.drawable.ic_cast_notification_rw
        @DrawableRes val forwardDrawable = R.drawable.ic_cast_notification_ff
        @DrawableRes val playDrawable = R.drawable.ic_cast_notification_play
        @DrawableRes val pauseDrawable = R.drawable.ic_cast_notification_pause
        @DrawableRes val disconnectDrawable = R.drawable.ic_cast_notification_disconnect

        // The same string resource is used as the target activity class name for both the
        // notification and the expanded controller.
        val contentIntentLabel = context.getString(R.string.cast_landing_page)

        // The compact action indices come from castControlActions' positions, which gives [0, 1,
        // 2, 3] for the four actions.
        val notificationOptions = NotificationOptions.Builder()
                .setSkipStepMs(15_000)
                .setRewindDrawableResId(rewindDrawable)
                .setForwardDrawableResId(forwardDrawable)
                .setPlayDrawableResId(playDrawable)
                .setPauseDrawableResId(pauseDrawable)
                .setDisconnectDrawableResId(disconnectDrawable)
                .setActions(castControlActions, castControlActions.indices.toList().toIntArray())
                .setTargetActivityClassName(contentIntentLabel)
                .build()

        val mediaOptions = CastMediaOptions.Builder().setExpandedControllerActivityClassName(contentIntentLabel)
                .setNotificationOptions(notificationOptions).build()

        return CastOptions.Builder()
                .setReceiverApplicationId(context.getString(R.string.receiver_app_id))
                .setCastMediaOptions(mediaOptions)
                .build()
    }

    /**
     * Returning null adds no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }

    companion object {
        @JvmField
        val castControlActions = listOf(
                "com.google.android.gms.cast.framework.action.REWIND",
                "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                "com.google.android.gms.cast.framework.action.FORWARD",
                "com.google.android.gms.cast.framework.action.DISCONNECT"
        )
    }
}
