package app.di.player

import android.content.Context
import app.providers.AppContextHolder
import app.locale.UiThreadUtil
import factories.Factory
import navigator.AppNavigator

/**
 * Binding 0 builds the app's one navigator (on the UI-thread module); binding 1 gives the application
 * as the component's Context.
 */
class ModuleFactory(
    @JvmField val instance: Any?,
    @JvmField val factoryId: Int,
) : Factory<Any?> {
    override fun get(): Any? = when (factoryId) {
        0 -> {
            instance as UiThreadUtil
            AppNavigator()
        }

        else -> (instance as AppContextHolder).application as Context
    }
}
