/*
 * Non-null String delegate over one SharedPreferences key; the elvis fallback keeps reads non-null
 * if getString yields null, and writes use apply().
 */
package com.milaren.callscreen.extensions

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class StringPrefs (private val name: String, private val defValue: String, private val prefs: SharedPreferences) {
    operator fun getValue(thisRef: Any, property: KProperty<*>): String
            = prefs.getString(name, defValue) ?: defValue

    operator fun setValue(thisRef: Any, property: KProperty<*>, s: String)
            = prefs.edit().putString(name, s).apply()
}
