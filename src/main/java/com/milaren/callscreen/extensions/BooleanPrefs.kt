/*
 * Property delegate that reads a Boolean from one SharedPreferences key, falling back to defValue
 * when the key is absent, and saves writes asynchronously through apply().
 */
package com.milaren.callscreen.extensions

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class BooleanPrefs(private val name: String, private val defValue: Boolean, private val prefs: SharedPreferences) {
    operator fun getValue(thisRef: Any, property: KProperty<*>): Boolean
            = prefs.getBoolean(name, defValue)

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean)
            = prefs.edit().putBoolean(name, value).apply()
}
