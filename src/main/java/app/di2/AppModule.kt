/*
 * Carries the Application, a fixed version string and five endpoint paths shared through the
 * companion.
 */
package app.di2

import android.app.Application

class AppModule(val application: Application) {
    val version = "2.2.2"

    companion object {
        val endpoints = listOf<String>("private", "user/profile", "player-events", "cdnselectionserviceapi", "play")
    }
}
