package app.adapters

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads every enum by its @Json name or constant name. A value the enum does not know reads as null
 * instead of failing the whole document.
 */
class EnumJsonAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        if (annotations.isNotEmpty() || !rawType.isEnum) return null
        return EnumAdapter(rawType).nullSafe()
    }

    private class EnumAdapter(enumType: Class<*>) : JsonAdapter<Any>() {
        private val byName: Map<String, Any> = enumType.enumConstants.associateBy { constant ->
            val name = (constant as Enum<*>).name
            enumType.getField(name).getAnnotation(Json::class.java)?.name ?: name
        }

        override fun fromJson(reader: JsonReader): Any? {
            val value = reader.nextString()
            return byName[value] ?: byName.entries.firstOrNull { it.key.equals(value, ignoreCase = true) }?.value
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            writer.value(byName.entries.first { it.value == value }.key)
        }
    }
}
