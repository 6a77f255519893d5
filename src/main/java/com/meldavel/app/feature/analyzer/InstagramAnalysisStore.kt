/*
 * Keeps the latest successful analysis in two places: an in-memory StateFlow that observers
 * collect, and Gson JSON in the instagram_analysis DataStore next to the trimmed profile username.
 * save updates memory first and then writes to disk. restore reads disk into memory and wipes
 * entries that fail to parse or fall below the required audit version. clear empties both places,
 * while updateMemory changes only the flow.
 */
package com.meldavel.app.feature.analyzer

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.meldavel.app.ai.provider.InstagramAnalyzeResponse
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

object InstagramAnalysisStore {
    private val gson = Gson()
    private val analysisJsonKey = stringPreferencesKey("latest_analysis_json")
    private val analyzedUsernameKey = stringPreferencesKey("latest_analyzed_username")

    private const val REQUIRED_AUDIT_VERSION = 2

    private val _latestAnalysis = MutableStateFlow<InstagramAnalyzeResponse?>(null)
    val latestAnalysis: StateFlow<InstagramAnalyzeResponse?> = _latestAnalysis.asStateFlow()

    private val restoreStarted = AtomicBoolean(false)

    suspend fun save(context: Context, response: InstagramAnalyzeResponse) {
        // Failed or profile-less responses are ignored entirely, so neither memory nor disk is
        // overwritten.
        if (!response.success || response.profile == null) return
        val appContext = context.applicationContext
        _latestAnalysis.value = response

        val json = gson.toJson(response)
        // A missing or whitespace-only username becomes empty, which removes the stored key
        // instead of saving a blank one.
        val usernameToSave = response.profile?.username?.trim() ?: ""

        appContext.instagramAnalysisDataStore.edit { prefs ->
            prefs[analysisJsonKey] = json
            if (usernameToSave.isNotBlank()) {
                prefs[analyzedUsernameKey] = usernameToSave
            } else {
                prefs.remove(analyzedUsernameKey)
            }
        }
    }

    suspend fun restore(context: Context): InstagramAnalyzeResponse? {
        // getAndSet marks restore as started, but only a later call that finds a value already in
        // memory skips the disk read; a first call, or one after clear, still reads DataStore.
        if (restoreStarted.getAndSet(true) && _latestAnalysis.value != null) {
            return _latestAnalysis.value
        }

        val appContext = context.applicationContext
        return try {
            val prefs = appContext.instagramAnalysisDataStore.data.first()
            // A missing or blank stored string returns null without clearing anything.
            val json = prefs[analysisJsonKey]?.takeIf { it.isNotBlank() } ?: return null
            val response = gson.fromJson(json, InstagramAnalyzeResponse::class.java)
            // Stored analyses from older audit versions are discarded
            val isValid = response != null && response.success && response.profile != null && response.audit_version >= REQUIRED_AUDIT_VERSION

            if (!isValid) {
                clear(appContext)
                null
            } else {
                _latestAnalysis.value = response
                response
            }
        } catch (e: Exception) {
            // A read or parse failure also wipes the stored entry and reports that nothing is
            // saved.
            clear(appContext)
            null
        }
    }

    suspend fun getSavedUsername(context: Context): String {
        return try {
            val prefs = context.applicationContext.instagramAnalysisDataStore.data.first()
            // Returns an empty string when no username was stored or the read throws.
            prefs[analyzedUsernameKey] ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    suspend fun clear(context: Context) {
        _latestAnalysis.value = null
        val appContext = context.applicationContext
        appContext.instagramAnalysisDataStore.edit { prefs ->
            prefs.remove(analysisJsonKey)
            prefs.remove(analyzedUsernameKey)
        }
    }

    /**
     * Sets only the in-memory flow, including to null; DataStore keeps its last saved value.
     */
    fun updateMemory(response: InstagramAnalyzeResponse?) {
        _latestAnalysis.value = response
    }
}
