package scoping

import javax.inject.Provider
import providers.InstanceProvider

/** Builds its provider's value on the first get() and hands the same instance out afterwards. */
@Suppress("UNCHECKED_CAST")
class CachedProvider<T> private constructor(private var provider: Provider<*>?) : InstanceProvider<T> {

    @Volatile
    private var value: Any? = UNSET

    override fun get(): T {
        var result = value
        if (result === UNSET) {
            synchronized(this) {
                result = value
                if (result === UNSET) {
                    result = provider!!.get()
                    value = result
                    provider = null
                }
            }
        }
        return result as T
    }

    companion object {
        private val UNSET = Any()

        /** The component's singletons: one instance for the component's life. */
        @JvmStatic
        fun <T> cached(provider: Provider<*>): InstanceProvider<T> =
            if (provider is CachedProvider<*>) provider as InstanceProvider<T> else CachedProvider(provider)

        /** A view-model factory built on the first screen that asks for it. */
        @JvmStatic
        fun <T> lazy(provider: Provider<*>): InstanceProvider<T> =
            if (provider is CachedProvider<*>) provider as InstanceProvider<T> else CachedProvider(provider)
    }
}
