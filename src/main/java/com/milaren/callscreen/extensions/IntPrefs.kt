/*
 * Int property delegate bound to one SharedPreferences key; reads return defValue while the key is
 * unset, and writes are saved asynchronously via apply().
 */
package com.milaren.callscreen.extensions

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class IntPrefs(private val name: String, private val defValue: Int, private val prefs: SharedPreferences) {
    operator fun getValue(thisRef: Any, property: KProperty<*>): Int
            = prefs.getInt(name, defValue)

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Int)
            = prefs.edit().putInt(name, value).apply()
}
