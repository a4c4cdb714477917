/*
 * Builds one of four objects, chosen by switchId. Case 0 gathers device, display and DRM facts
 * from the Context, system settings and DrmCapabilities into a DeviceInfo2. Case 1 wraps an Auth0
 * account in an AuthenticationAPIClient. Case 2 builds a lenient Moshi converter factory. Any
 * other value configures a PlaybackController for MediaType.HUD and returns its hud. Each branch
 * casts module, but the cast value is never read, so a module of the wrong type still throws
 * ClassCastException.
 */
package app.di.player

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import retrofit2.converter.moshi.MoshiConverterFactory
import app.binge.model.DeviceInfo2
import platform.ProviderModule
import app.di.module.PlayerModule
import app.di.account.AuthModule
import app.di2.AppModule
import app.drm.DrmCapabilities
import app.inject.Factory
import playback.controller.PlaybackController
import app.provider.InstanceProvider
import app.ui.effects.MediaType
import app.ui.util.isTablet
import com.google.android.exoplayer2.util.Util
import com.squareup.moshi.Moshi
import kotlin.Pair

class MiscServiceProvider(
    val module: Any,
    val contextProvider: InstanceProvider<*>,
    val switchId: Int
) : Factory<Any?> {
    override fun get(): Any {
        when (switchId) {
            0 -> {
                val module = this.module as ProviderModule
                val ctx = contextProvider.get() as Context

                val deviceId = Settings.Secure.getString(
                    ctx.contentResolver,
                    Settings.Secure.ANDROID_ID
                )

                val manufacturer = Build.MANUFACTURER

                val model = Build.MODEL

                // This is the API level as a decimal string; API 33, for example, gives "33", not
                // a release name.
                val osVersion = Build.VERSION.SDK_INT.toString()

                val appName = ctx.packageName

                // The value is "L1" only when DrmCapabilities reports L1 security, and "L3" in
                // every other case.
                val fairplayClient =
                    if (DrmCapabilities.isSecurityLevelL1(false)) "L1"
                    else "L3"

                val fairplayHdcpSupported =
                    DrmCapabilities.isHdcpSupported()

                val hdcpStatus = DrmCapabilities.hdcpLevel
                val hevcSupported = DrmCapabilities.hevcSupported

                val formFactor =
                    if (ctx.isTablet()) "Tablet"
                    else "Phone"

                // This is the current display mode size in pixels as (x, y); a 1920x1080 mode
                // gives Pair(1920, 1080).
                val displayPixelDimensions =
                    Util
                        .getCurrentDisplayModeSize(ctx)
                        .let { Pair(it.x, it.y) }

                val provided = DeviceInfo2(
                    deviceId,
                    manufacturer,
                    model,
                    osVersion,
                    appName,
                    fairplayClient,
                    fairplayHdcpSupported,
                    hdcpStatus,
                    hevcSupported,
                    formFactor,
                    displayPixelDimensions
                )

                return provided
            }

            1 -> {
                val module = this.module as AuthModule
                val client = contextProvider.get() as Auth0
                val provided = AuthenticationAPIClient(client)

                return provided
            }

            2 -> {
                val module = this.module as AppModule
                val moshiProvider = contextProvider.get() as Moshi?

                val nullableMoshi = moshiProvider

                // A null Moshi from the provider fails here with an explicit message, so it never
                // reaches MoshiConverterFactory.
                if (nullableMoshi != null) {
                    val unwrappedMoshi = nullableMoshi

                    val factory = MoshiConverterFactory.create(unwrappedMoshi)
                    // Lenient copy of the plain factory
                    return factory.asLenient()
                } else
                    throw NullPointerException("moshi == null")
            }

            else -> {
                val module = this.module as PlayerModule
                val playerConfig = contextProvider.get() as PlaybackController
                // configure runs before hud is read. PlayerServiceProvider follows the same order
                // with MediaType.DRM before reading drm.
                MediaType.HUD.configure(playerConfig)
                val playerEngine =
                    playerConfig.hud

                return playerEngine
            }
        }
    }
}
