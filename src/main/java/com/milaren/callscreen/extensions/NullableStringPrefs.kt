/*
 * Nullable String delegate over one SharedPreferences key; writing null removes the key, so later
 * reads return defValue again, and writes use apply().
 */
package com.milaren.callscreen.extensions

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class NullableStringPrefs(private val name: String, private val defValue: String?, private val prefs: SharedPreferences) {
    operator fun getValue(thisRef: Any, property: KProperty<*>): String?
            = prefs.getString(name, defValue)

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: String?)
    = prefs.edit().putString(name, value).apply()
}
