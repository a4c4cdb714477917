package app.di.player

import app.cast2.CastMessageReceiver
import app.cast3.CastConfig
import app.config.ConfigResources
import app.settings.MyAccountViewModel
import factories.Factory
import platform.ProviderModule
import providers.InstanceProvider

/**
 * Kind 0 gives the app's version code, which the update checker compares with the store's minimum;
 * kind 1 builds the account page's view model from the content manager; kind 2 builds the Cast
 * message receiver from the Cast config's context.
 */
class ModuleValueFactory(
    @JvmField val module: Any,
    @JvmField val kind: Int,
) : Factory<Any?> {
    override fun get(): Any = when (kind) {
        0 -> {
            module as ProviderModule
            VERSION_CODE
        }
        1 -> MyAccountViewModel((module as InstanceProvider<*>).get() as ConfigResources)
        else -> CastMessageReceiver((module as CastConfig).context)
    }

    companion object {
        /** The app's version code (the one its device info reports). */
        const val VERSION_CODE = 2020149
    }
}
