/*
 * Long property delegate over one SharedPreferences key: reads fall back to defValue when the key
 * is missing, and writes go through apply() asynchronously.
 */
package com.milaren.callscreen.extensions

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class LongPrefs(private val name: String, private val defValue: Long, private val prefs: SharedPreferences) {
    operator fun getValue(thisRef: Any, property: KProperty<*>): Long
            = prefs.getLong(name, defValue)

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Long)
            = prefs.edit().putLong(name, value).apply()
}
