package app.environment

import android.content.SharedPreferences

/**
 * Keeps which type of environment the app will be pointed at on startup.
 */
class EnvironmentPrefs(private val prefs: SharedPreferences, val overrideEnabled: Boolean) {

    /**
     * The stored name is read only when override is enabled; a missing or unknown name falls back
     * to PROD.
     */
    @get:JvmName("currentEnvironment")
    @set:JvmName("changeEnvironment")
    var environment: Environment = if (overrideEnabled) {
        Environment.values().find { it.name == prefs.getString("a", "") } ?: Environment.PROD
    } else {
        Environment.PROD
    }

    fun getEnvironment(): Environment = environment

    fun setEnvironment(value: Environment) {
        environment = value
    }

    /**
     * The address the metadata file and the config files are read from. A stored address (dev
     * settings, the start command, tests pointing the app at the backend stand-in) wins over the
     * default.
     */
    var baseUrl: String = prefs.getString(BASE_URL_KEY, null) ?: DEFAULT_BASE_URL

    fun saveBaseUrl(value: String) {
        baseUrl = value
        prefs.edit().putString(BASE_URL_KEY, value).commit()
    }

    /**
     * The settings name the sign-in host ("localhost") and the token service ("http://localhost/token")
     * on this machine without a port. Stored addresses (the start command, tests pointing the app at
     * the stand-ins) say where they answer: the sign-in host as host:port, the token service on the
     * stored base address. Without them the settings stand as they are.
     */
    fun signInDomain(configured: String): String = prefs.getString(SIGN_IN_DOMAIN_KEY, null) ?: configured

    fun tokenServiceUrl(configured: String): String =
        prefs.getString(BASE_URL_KEY, null)?.let { it + java.net.URI(configured).rawPath } ?: configured

    fun saveEnvironment() {
        // Persists only when override is enabled; commit writes synchronously.
        if (overrideEnabled) {
            val editor = prefs.edit()
            editor.putString("a", environment.name)
            editor.commit()
        }
    }

    enum class Environment(private val environmentKey: String) {
        /**
         * MOCK shares the "staging" key with STAGING.
         */
        STAGING("staging"), PROD("production"), MOCK("staging");

        fun getEnvironmentKey(): String = environmentKey

        fun value(): String = environmentKey

        /** The folder of the environment's images (logos) on the resources host. */
        fun getRegion(): String = environmentKey
    }

    companion object {
        /** The preferences file the app keeps its settings in, this one among them. */
        const val PREFS_NAME = "Velsarex-Ares"
        const val BASE_URL_KEY = "base_url"
        const val SIGN_IN_DOMAIN_KEY = "sign_in_domain"
        const val DEFAULT_BASE_URL = "https://resources.example"
    }
}
