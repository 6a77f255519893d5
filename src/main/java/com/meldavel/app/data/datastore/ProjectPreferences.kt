/*
 * Maps the project DataStore to and from a CreatorProject. projectFlow reads each stored string
 * and falls back to a fixed default when a key is absent. saveProject writes all six fields in one
 * edit. Reads and writes share the same private keys, so each field's key must stay identical on
 * both paths.
 */
package com.meldavel.app.data.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.meldavel.app.feature.project.model.CreatorProject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ProjectPreferences(
    private val context: Context
) {

    /**
     * Emits a complete CreatorProject on every DataStore change; before the first save, every key
     * is missing and each field takes its default, so the flow never yields nulls.
     */
    val projectFlow: Flow<CreatorProject> =
        context.projectDataStore.data.map { preferences ->
            CreatorProject(
                name = preferences[Keys.NAME] ?: "MeldaVel Demo",
                platform = preferences[Keys.PLATFORM] ?: "Instagram",
                niche = preferences[Keys.NICHE] ?: "Creator Growth",
                targetAudience = preferences[Keys.AUDIENCE] ?: "18-35",
                goal = preferences[Keys.GOAL] ?: "Increase Followers",
                tone = preferences[Keys.TONE] ?: "Friendly"
            )
        }

    suspend fun saveProject(project: CreatorProject) {
        // A single edit block writes all fields in one transaction, so collectors never observe a
        // partly saved project.
        context.projectDataStore.edit { preferences ->
            preferences[Keys.NAME] = project.name
            preferences[Keys.PLATFORM] = project.platform
            preferences[Keys.NICHE] = project.niche
            preferences[Keys.AUDIENCE] = project.targetAudience
            preferences[Keys.GOAL] = project.goal
            preferences[Keys.TONE] = project.tone
        }
    }

    /**
     * These names are the persisted identifiers; renaming one strands the stored value and reverts
     * that field to its default.
     */
    private object Keys {
        val NAME = stringPreferencesKey("project_name")
        val PLATFORM = stringPreferencesKey("project_platform")
        val NICHE = stringPreferencesKey("project_niche")
        val AUDIENCE = stringPreferencesKey("project_audience")
        val GOAL = stringPreferencesKey("project_goal")
        val TONE = stringPreferencesKey("project_tone")
    }
}
