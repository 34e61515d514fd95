package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File

/**
 * Stand-in for Firebase Remote Config and its server (not served here; see README). The "server"
 * is the JSON object in the file that the system property `remote.config.file` names: a fetch
 * activates its values, and without that file the fetch fails and the values activated before
 * (at first none, so the defaults) stand. Values are read as Firebase reads them: activated, then
 * defaults, then the static defaults "", 0 and false.
 */
class FirebaseRemoteConfig private constructor() {
    private var defaults: Map<String, Any> = emptyMap()
    private var activated: Map<String, String> = emptyMap()

    /**
     * The settings are ignored in this stub, so no minimum fetch interval throttles fetches,
     * unlike Firebase, which serves cached values until the interval has passed.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults = HashMap(defaults)
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        return try {
            val json = JSONObject(File(System.getProperty(SERVER_FILE) ?: error("$SERVER_FILE is not set")).readText())
            activated = json.keys().asSequence().associateWith { json.get(it).toString() }
            Tasks.forResult(true)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    private fun value(key: String): String? = activated[key] ?: defaults[key]?.toString()

    fun getString(key: String): String = value(key) ?: ""

    fun getLong(key: String): Long = value(key)?.toLongOrNull() ?: 0L

    fun getBoolean(key: String): Boolean = value(key)?.lowercase() in TRUE_VALUES

    companion object {
        private const val SERVER_FILE = "remote.config.file"
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        val instance = FirebaseRemoteConfig()
    }
}
