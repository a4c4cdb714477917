/*
 * Wraps an XmlPullParser while vector attributes are read, and collects in config the
 * changing-configuration flags of every TypedArray it touches. Each read delegates to an h_2
 * helper or to the TypedArray itself, then ORs that array's flags in. After parsing, config
 * therefore covers every configuration change the values depend on. As a data class, its equality
 * and hash include the mutable config.
 */
package app.vector

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser
import u2.c_2
import u2.h_2

/**
 * Parse an AndroidVector.
 */
internal data class AndroidVectorParser(val xmlParser: XmlPullParser, var config: Int = 0) {

    fun addChangingConfigurations(newConfig: Int) {
        // Flags only build up and are never cleared: config 0x1 merged with 0x4 gives 0x5, and
        // merging 0x4 again leaves 0x5.
        config = config or newConfig
    }

    fun obtainAttributes2(
        res: Resources,
        theme: Resources.Theme?,
        set: AttributeSet,
        attrs: IntArray
    ): TypedArray {
        val result = h_2.i(res, theme, set, attrs)
        // The array obtained here adds its flags at once, before any value has been read from it.
        addChangingConfigurations(result.changingConfigurations)
        return result
    }

    fun readInt(
        typedArray: TypedArray,
        attrName: String,
        resId: Int,
        defaultValue: Int
    ): Int {
        val result = h_2.e(typedArray, xmlParser, attrName, resId, defaultValue)
        addChangingConfigurations(typedArray.changingConfigurations)
        return result
    }

    fun readFloat(
        typedArray: TypedArray,
        attrName: String,
        resId: Int,
        defaultValue: Float
    ): Float {
        val result = h_2.d(typedArray, xmlParser, attrName, resId, defaultValue)
        addChangingConfigurations(typedArray.changingConfigurations)
        return result
    }

    fun readString(typedArray: TypedArray, index: Int): String? {
        // This gives null when the attribute is absent, and the array's flags are still recorded.
        val result = typedArray.getString(index)
        addChangingConfigurations(typedArray.changingConfigurations)
        return result
    }

    /**
     * Reads a complex color attribute and records the array's changing configurations.
     */
    fun readComplex(
        typedArray: TypedArray,
        theme: Resources.Theme?,
        attrName: String,
        resId: Int
    ): c_2 {
        val result = h_2.c(typedArray, xmlParser, theme, attrName, resId)
        addChangingConfigurations(typedArray.changingConfigurations)
        return result
    }
}
