/*
 * Stores Metadata as JSON in a private app file and reads it back, and can also read Metadata from
 * a raw resource bundled with the app. All three paths convert through Moshi. Missing files and
 * I/O errors are logged and swallowed, so a save simply returns and a load returns null. Nothing
 * is kept in memory between calls, so a load after a save reads the file just written.
 */
package app.config

import android.content.Context
import android.content.res.Resources

import au.com.velsarex.ares.R
import au.com.velsarex.network.model.Metadata

import com.squareup.moshi.Moshi

import java.io.FileNotFoundException
import java.io.IOException
import timber.log.Timber

class MetadataStore(val context: Context,
                    val moshi: Moshi) : MetadataStorage {

    /**
     * Built once, on the first save; the two load methods create their own adapter on every call
     * instead.
     */
    private val metadataAdapter by lazy { moshi.adapter(Metadata::class.java) }

    override fun saveMetadata(metadata: Metadata) {
        try {
            val json = metadataAdapter.toJson(metadata)
            // MODE_PRIVATE replaces any existing file, so each save overwrites the whole cache
            // rather than appending to it.
            context.openFileOutput(CACHED_FILE_NAME, Context.MODE_PRIVATE).use {
                it.write(json.toByteArray())
            }
        } catch (e: FileNotFoundException) {
            Timber.e(e, "Cached metadata file $CACHED_FILE_NAME could not found for writing")
        } catch (e: IOException) {
            Timber.e(e, "Could not save metadata")
        }
    }

    /**
     * Returns null when nothing has been saved yet, because opening the missing file throws
     * FileNotFoundException.
     */
    override fun loadCachedMetadata(): Metadata? {
        return try {
            val json = context.openFileInput(CACHED_FILE_NAME).bufferedReader().use { it.readText() }
            moshi.adapter(Metadata::class.java).fromJson(json)
        } catch (e: FileNotFoundException) {
            Timber.e(e, "Cached metadata file $CACHED_FILE_NAME could not found for reading")
            null
        } catch (e: IOException) {
            Timber.e(e, "Could not load cached metadata")
            null
        }
    }

    override fun loadBundledMetadata(): Metadata? {
        return try {
            val json =
                context.resources.openRawResource(R.raw.metadata).bufferedReader().use { it.readText() }
            moshi.adapter(Metadata::class.java).fromJson(json)
        } catch (e: Resources.NotFoundException) {
            Timber.e(e, "Bundled metadata file could not found for reading")
            null
        } catch (e: IOException) {
            Timber.e(e, "Could not load bundled metadata")
            null
        }
    }

    companion object {
        private const val CACHED_FILE_NAME = "cached_metadata.json"
    }
}
