package app.common

import android.content.SharedPreferences
import android.os.Bundle

/** Stores the enum's ordinal; readers take it back with getInt(key, -1) as an index into entries. */
fun SharedPreferences.Editor.putEnum(key: String, value: Enum<*>): SharedPreferences.Editor = putInt(key, value.ordinal)

/** Stores the enum's name (or removes the key for null); readers take it back with getString and valueOf. */
fun Bundle.putEnum(key: String, value: Enum<*>?) = if (value == null) remove(key) else putString(key, value.name)
