/*
 * Builds one of three objects, chosen by switchId, and reads fresh values from the providers on
 * every get(). Case 0 builds Auth0Credentials from string resources and then points the domain and
 * token service URL wherever EnvironmentPrefs says. Case 1 builds a TokenServiceImpl from an
 * AuthSession and a KeyValueStorage. Any other value builds a MiveVanController, and there module
 * is used as an InstanceProvider that supplies the PlayerEngine. Each branch casts its inputs, so
 * a provider that yields the wrong type throws ClassCastException.
 */
package app.di.player

import android.content.Context
import app.analytics.AnalyticsSink
import app.analytics.PlaybackActions
import app.auth.AuthSession
import platform.ProviderModule
import app.di.account.AuthModule
import app.drm.DrmCapabilities
import utils.PlayerEngine
import app.environment.EnvironmentPrefs
import app.inject.Factory
import app.mivevan.MiveVanController
import app.media.KeyValueStorage
import app.provider.InstanceProvider
import app.quality.HdcpQuality
import app.tokenservice.TokenServiceImpl
import base.AppContext
import au.com.velsarex.ares.R
import auth.Auth0Credentials

class AuthServiceProvider(
    val module: Any,
    val contextProvider: InstanceProvider<*>,
    val envProvider: InstanceProvider<*>,
    val switchId: Int
) : Factory<Any?> {

    /**
     * The arguments are taken in a different order from the primary constructor: moduleProvider
     * becomes module, and switchId is fixed at 2, so get() always takes the MiveVanController
     * branch.
     */
    constructor(contextProvider: InstanceProvider<*>, envProvider: InstanceProvider<*>, moduleProvider: InstanceProvider<*>) :
        this(moduleProvider, contextProvider, envProvider, 2)

    override fun get(): Any {
        when (switchId) {
            0 -> {
                val module = this.module as ProviderModule
                val ctx = contextProvider.get() as Context
                val auth1 = envProvider.get() as EnvironmentPrefs

                // The HIGH scope is chosen only when DrmCapabilities reports both L1 security and
                // HDCP support; otherwise LOW is used. The chosen value is appended, after a
                // space, to the configured scope string.
                val engineVersion =
                    if (DrmCapabilities.isSecurityLevelL1(false) && DrmCapabilities.isHdcpSupported()) HdcpQuality.HIGH.scope() else HdcpQuality.LOW.scope()

                // Only the PROD environment reads the production_ resources; every other
                // environment reads the unprefixed ones. In both cases userAgent appends a fixed
                // suffix to the http.agent system property, or to an empty string when that
                // property is null.
                val provided = if (auth1.environment == EnvironmentPrefs.Environment.PROD)
                    Auth0Credentials(
                        AppContext.get().getString(R.string.production_com_auth0_client_id),
                        AppContext.get().getString(R.string.production_com_auth0_domain),
                        AppContext.get().getString(R.string.production_com_auth0_audience),
                        AppContext.get().getString(R.string.production_com_auth0_scheme),
                        AppContext.get().getString(R.string.production_com_auth0_realm),
                        "${ctx.getString(R.string.com_auth0_scope)} ${engineVersion}",
                        AppContext.get().getString(R.string.com_auth0_platform),
                        tokenServiceUrl = AppContext.get().getString(R.string.production_com_auth0_token_service_url),
                        userAgent = "${System.getProperty("http.agent") ?: ""} Viewbox/2.2.2"

                    ) else
                    Auth0Credentials(
                        AppContext.get().getString(R.string.com_auth0_client_id),
                        AppContext.get().getString(R.string.com_auth0_domain),
                        AppContext.get().getString(R.string.com_auth0_audience),
                        AppContext.get().getString(R.string.com_auth0_scheme),
                        AppContext.get().getString(R.string.com_auth0_realm),
                        "${ctx.getString(R.string.com_auth0_scope)} ${engineVersion}",
                        AppContext.get().getString(R.string.com_auth0_platform),
                        tokenServiceUrl = AppContext.get().getString(R.string.com_auth0_token_service_url),
                        userAgent = "${System.getProperty("http.agent") ?: ""} Viewbox/2.2.2"
                    )

                // Reached where the stored addresses point, when there are any (EnvironmentPrefs).
                return provided.copy(domain = auth1.signInDomain(provided.domain), tokenServiceUrl = auth1.tokenServiceUrl(provided.tokenServiceUrl))
            }

            // module must be a AuthModule even though it is not otherwise used.
            1 -> {
                val module = this.module as AuthModule
                val tokenSession = contextProvider.get() as AuthSession
                val keyValueStorage = envProvider.get() as KeyValueStorage
                val provided = TokenServiceImpl(tokenSession, keyValueStorage)

                return provided
            }

            else -> {
                // The analytics and playbackActions casts are nullable, so a null from their
                // providers passes through to the controller. The PlayerEngine cast is not
                // nullable and throws on null.
                val analytics = contextProvider.get() as AnalyticsSink?
                val playbackActions = envProvider.get() as PlaybackActions?
                val playerEngine = (module as InstanceProvider<*>).get() as PlayerEngine
                return MiveVanController(analytics, playbackActions, playerEngine)
            }
        }
    }
}
