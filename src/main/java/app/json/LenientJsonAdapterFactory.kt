package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import logging.Logger2

/**
 * This factory class is to catch errors caused by change in JSON response data and return null instead
 */
class LenientJsonAdapterFactory : JsonAdapter.Factory {

    /**
     * Wraps adapters for every type, but only those from factories registered after this one,
     * since nextAdapter looks past this factory.
     */
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        // Delegates to the next factory after this one and wraps its adapter
        val adapter = moshi.nextAdapter<Any>(this, type, annotations)
        return LenientAdapter(adapter.lenient())
    }

    class LenientAdapter(private val adapter: JsonAdapter<Any>) : JsonAdapter<Any>() {

        /**
         * Only JsonDataException is absorbed: it is logged, the value is skipped and null is
         * returned. Malformed JSON still throws.
         */
        override fun fromJson(reader: JsonReader): Any? {
            val peeked = reader.peekJson()
            return try {
                adapter.fromJson(peeked).also { reader.skipValue() }
            } catch (exp: JsonDataException) {
                Logger2.logger.error("Moshi JsonData Exception : $exp")
                reader.skipValue()
                null
            }
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            adapter.toJson(writer, value)
        }
    }
}
