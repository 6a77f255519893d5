/*
 * Keeps the latest successful analysis in memory as a StateFlow and persists it as JSON in
 * DataStore, with the trimmed username saved under its own key. The save, clear and updateMemory
 * methods and a successful restore all bump a revision counter. Save fills memory first and writes
 * to disk second. Restore reads from disk, and after its first call it reuses memory whenever a
 * result is already there. Clear wipes both memory and disk.
 */
package com.meldavel.app.feature.analyzer

import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import com.meldavel.app.ai.provider.AnalyzeV5Response
import com.google.gson.Gson

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

object AnalyzeV5Store {
    private val gson = Gson()
    private val responseJsonKey = stringPreferencesKey("latest_analyze_v5_json")
    private val usernameKey = stringPreferencesKey("latest_analyze_v5_username")

    private val _latestResult = MutableStateFlow<AnalyzeV5Response?>(null)
    val latestResult: StateFlow<AnalyzeV5Response?> = _latestResult.asStateFlow()

    /**
     * A StateFlow does not emit a value equal to its current one. This counter grows on every
     * write, so collectors still see a re-save of an equal response or a repeated clear.
     */
    private val _revision = MutableStateFlow(0L)
    val revision: StateFlow<Long> = _revision.asStateFlow()

    private val restoreStarted = AtomicBoolean(false)

    suspend fun save(context: Context, response: AnalyzeV5Response) {
        // A failed response or a blank username changes neither memory nor disk.
        if (!response.success || response.username.isBlank()) return
        val appContext = context.applicationContext
        // Memory is updated before the disk edit, so observers see the new result even if the
        // write later throws.
        _latestResult.value = response
        _revision.value += 1L

        appContext.analyzeV5DataStore.edit { prefs ->
            prefs[responseJsonKey] = gson.toJson(response)
            // Storing the username separately lets getSavedUsername read it without parsing the
            // JSON.
            prefs[usernameKey] = response.username.trim()
        }
    }

    suspend fun restore(context: Context): AnalyzeV5Response? {
        // A repeated restore reuses the in-memory result when one is present
        if (restoreStarted.getAndSet(true)) {
            // The cached shortcut applies only from the second call onward, and only when memory
            // holds a result; otherwise restore reads from disk.
            _latestResult.value?.let { return it }
        }
        val appContext = context.applicationContext
        return runCatching {
            val prefs = appContext.analyzeV5DataStore.data.first()
            val raw = prefs[responseJsonKey].orEmpty()
            // When nothing is stored, restore returns null without clearing anything or bumping
            // the revision.
            if (raw.isBlank()) return null
            val parsed = gson.fromJson(raw, AnalyzeV5Response::class.java)
            if (!parsed.success || parsed.username.isBlank()) {
                // A stored entry that decodes to a failure or a blank username is removed, so
                // later restores don't parse it again.
                clear(appContext)
                null
            } else {
                _latestResult.value = parsed
                _revision.value += 1L
                parsed
            }
        }.getOrElse {
            // A cancelled restore or a failed read keeps the stored analysis for the next restore;
            // only an entry that can't be read back is wiped.
            if (it is CancellationException) throw it
            if (it !is IOException) clear(appContext)
            null
        }
    }

    suspend fun getSavedUsername(context: Context): String {
        return runCatching {
            // Any read error yields an empty string, the same as having no saved username.
            context.applicationContext.analyzeV5DataStore.data.first()[usernameKey].orEmpty()
        }.getOrDefault("")
    }

    suspend fun clear(context: Context) {
        _latestResult.value = null
        _revision.value += 1L
        context.applicationContext.analyzeV5DataStore.edit { prefs ->
            prefs.remove(responseJsonKey)
            prefs.remove(usernameKey)
        }
    }

    /**
     * Only memory changes here; the persisted entry stays, so a later restore that reads from disk
     * brings it back.
     */
    fun updateMemory(response: AnalyzeV5Response?) {
        _latestResult.value = response
        _revision.value += 1L
    }
}
