/*
 * Creates a CredentialsManager from an AuthenticationAPIClient and a Storage, each read from its
 * provider when get() runs.
 */
package app.di.auth

import app.di.account.AuthModule
import app.di.base.Factory
import app.di.player.MiscServiceProvider
import app.di.providers.InstanceProvider
import com.auth0.android.authentication.AuthenticationAPIClient
import app.storage.CredentialsManager
import com.auth0.android.authentication.storage.Storage

@Suppress("UNCHECKED_CAST")
class CredentialsStorageProvider(
    module: AuthModule,
    apiClientProvider: MiscServiceProvider,
    storageProvider: StorageProvider,
) : Factory<Any?> {
    @JvmField val module: AuthModule = module
    /**
     * The cast to InstanceProvider is checked when this object is built, but the element type is
     * not. A provider yielding another type is therefore not caught at construction.
     */
    @JvmField val apiClientProvider: InstanceProvider<AuthenticationAPIClient> =
        apiClientProvider as InstanceProvider<AuthenticationAPIClient>
    @JvmField val storageProvider: InstanceProvider<Storage> =
        storageProvider as InstanceProvider<Storage>

    override fun get(): Any? {
        val apiClient = apiClientProvider.get()
        val storage = storageProvider.get()

        return CredentialsManager(apiClient, storage)
    }
}
