package androidx.lifecycle

import kotlin.reflect.KClass

/**
 * Lazily creates a ViewModel of the given class.
 *
 * @property viewModelClass The KClass of the ViewModel.
 * @property storeProducer A function that returns a ViewModelStore.
 * @property factoryProducer A function that returns a ViewModelProvider Factory.
 */
public class ViewModelLazy<VM : ViewModel>(
    @JvmField public val viewModelClass: KClass<VM>,
    @JvmField public val storeProducer: () -> ViewModelStore,
    @JvmField public val factoryProducer: () -> ViewModelProvider.Factory,
) : Lazy<VM> {
    /**
     * Stays null until value is first read; isInitialized checks it.
     */
    @JvmField
    public var viewModel: VM? = null

    /**
     * Returns the view model instance, creating it on first access.
     */
    override val value: VM
        get() {
            var viewModel = this.viewModel
            if (viewModel == null) {
                // The producers run only on first access, never on later reads.
                val factory = factoryProducer()
                val store = storeProducer()
                // The store's existing instance for this class is returned if present; the factory
                // runs only otherwise.
                viewModel = ViewModelProvider(store, factory).get(viewModelClass.java)
                this.viewModel = viewModel
            }
            return viewModel
        }

    /**
     * Returns true if view model instance is not null, false otherwise.
     */
    override fun isInitialized(): Boolean = viewModel != null
}
