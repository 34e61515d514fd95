/*
 * Persists a list of strings as one JSON array in a text file under filesDir and reads it back.
 * Saving writes the whole list and replaces the file.
 */
package com.milaren.callscreen.helpers

import android.content.Context
import org.json.JSONArray
import java.io.File

/**
 * Keeps small lists as a JSON array in a file of the app's files dir.
 */
object PrefsHelper {
    /**
     * Null when the file is missing or does not hold a JSON array.
     */
    fun loadJSONArray(context: Context, fileName: String): JSONArray? =
        try {
            // Any exception, whether a read error or a parse error, ends up as null.
            JSONArray(File(context.filesDir, fileName).readText())
        } catch (e: Exception) {
            null
        }

    fun saveJSONArray(context: Context, fileName: String, list: List<String>) {
        File(context.filesDir, fileName).writeText(JSONArray(list).toString())
    }
}
