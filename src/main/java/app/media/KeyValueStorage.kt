package app.media

/**
 * Where credentials are kept between runs: strings and longs under a key.
 */
interface KeyValueStorage {
    fun putString(key: String, value: String?)

    fun putLong(key: String, value: Long?)

    fun getString(key: String): String?

    fun getLong(key: String): Long?

    fun remove(key: String)
}
