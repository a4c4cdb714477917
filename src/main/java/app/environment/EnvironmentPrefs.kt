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
    private var environment: Environment = if (overrideEnabled) {
        Environment.values().find { it.name == prefs.getString("a", "") } ?: Environment.PROD
    } else {
        Environment.PROD
    }

    fun getEnvironment(): Environment = environment

    fun setEnvironment(value: Environment) {
        environment = value
    }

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
    }
}
