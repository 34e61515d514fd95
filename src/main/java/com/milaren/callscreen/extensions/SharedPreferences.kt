/*
 * Factory extensions that turn a SharedPreferences into typed property delegates, such as var
 * count by prefs.int_("count"). Also holds a View helper that passes the system bar insets to a
 * callback once.
 */
package com.milaren.callscreen.extensions

import android.content.SharedPreferences
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun SharedPreferences.string(name: String, defValue: String = "")
        = StringPrefs(name, defValue, this)
fun SharedPreferences.int_(name: String, defValue: Int = 0)
        = IntPrefs(name, defValue, this)
fun SharedPreferences.long_(name: String, defValue: Long = 0L)
        = LongPrefs(name, defValue, this)
fun SharedPreferences.float_(name: String, defValue: Float = 0f)
        = FloatPrefs(name, defValue, this)
fun SharedPreferences.boolean_(name: String, defValue: Boolean = false)
        = BooleanPrefs(name, defValue, this)
fun SharedPreferences.nullableString(name: String, defValue: String? = null)
        = NullableStringPrefs(name, defValue, this)
fun View.onReceiveSystemBarsInsets(action: (Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, inset ->
        val safeDrawingParams = inset.getInsets(
            WindowInsetsCompat.Type.systemBars()
        )
        // Removing the listener inside itself means action runs only for the first insets
        // dispatch, and later changes are not reported.
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
        action.invoke(safeDrawingParams)
        // Returning the insets unconsumed leaves them for child views.
        inset
    }

}
