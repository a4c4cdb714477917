package app.config

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import app.environment.EnvironmentPrefs
import com.squareup.moshi.Moshi

/**
 * Where the app's files are read from: the base address and the environment's folder, from the
 * environment setting (app/environment/EnvironmentPrefs.kt) in the app's preferences.
 */
abstract class BaseConfig(val context: Application, val moshi: Moshi) {

    private val environmentPrefs = EnvironmentPrefs(
        context.getSharedPreferences(EnvironmentPrefs.PREFS_NAME, Context.MODE_PRIVATE),
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    )

    val baseUrl: String get() = environmentPrefs.baseUrl

    /** The environment's folder, e.g. "production" in `<baseUrl>/production/app/...`. */
    fun environment(): String = environmentPrefs.environment.getEnvironmentKey()

    fun resourcePath(): String = environment()
}
