package app.di.auth

import app.di.account.AuthModule
import factories.Factory
import app.di.player.AuthApiClientProvider
import providers.InstanceProvider
import app.http.ApiClient
import app.storage.CredentialsManager
import app.media.KeyValueStorage

/**
 * These casts are unchecked at construction. A provider yielding another type surfaces as
 * ClassCastException only when get uses its result.
 */
@Suppress("UNCHECKED_CAST")
class CredentialsStorageProvider(
    module: AuthModule,
    apiClientProvider: AuthApiClientProvider,
    storageProvider: StorageProvider,
) : Factory<Any?> {
    @JvmField val module: AuthModule = module
    @JvmField val apiClientProvider: InstanceProvider<ApiClient> =
        apiClientProvider as InstanceProvider<ApiClient>
    @JvmField val storageProvider: InstanceProvider<KeyValueStorage> =
        storageProvider as InstanceProvider<KeyValueStorage>

    override fun get(): Any? {
        val apiClient = apiClientProvider.get()
        val storage = storageProvider.get()

        return CredentialsManager(apiClient, storage)
    }
}
