/*
 * Delegates a Float property to one SharedPreferences key: each read calls getFloat with the
 * default, and each write queues an asynchronous save through apply().
 */
package com.milaren.callscreen.extensions

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class FloatPrefs(private val name: String, private val defValue: Float, private val prefs: SharedPreferences) {
    operator fun getValue(thisRef: Any, property: KProperty<*>): Float
            = prefs.getFloat(name, defValue)

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Float)
            = prefs.edit().putFloat(name, value).apply()
}
