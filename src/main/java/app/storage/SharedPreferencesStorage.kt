package app.storage

import android.content.Context
import app.media.KeyValueStorage
import com.auth0.android.authentication.storage.Storage
import com.auth0.android.authentication.storage.SharedPreferencesStorage as Auth0SharedPreferencesStorage

/**
 * The app's key-value store in shared preferences: the sign-in library's credentials manager keeps its
 * credentials here, and the token service its own token, through the same storage.
 */
class SharedPreferencesStorage private constructor(private val storage: Auth0SharedPreferencesStorage) :
    Storage by storage, KeyValueStorage {

    constructor(context: Context) : this(Auth0SharedPreferencesStorage(context))

    override fun putString(key: String, value: String?) = storage.store(key, value)

    override fun putLong(key: String, value: Long?) = storage.store(key, value)

    override fun getString(key: String): String? = storage.retrieveString(key)

    override fun getLong(key: String): Long? = storage.retrieveLong(key)

    override fun remove(key: String) = storage.remove(key)
}
