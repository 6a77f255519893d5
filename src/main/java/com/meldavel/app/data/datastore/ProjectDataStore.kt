/*
 * Declares the module-wide Preferences DataStore, persisted under the name project_preferences, as
 * a Context extension.
 */
package com.meldavel.app.data.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.projectDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "project_preferences"
)
