/*
 * Declares one Preferences DataStore named instagram_analysis, reachable from any Context and
 * shared by the whole process.
 */
package com.meldavel.app.feature.analyzer

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.instagramAnalysisDataStore: DataStore<Preferences> by preferencesDataStore(name = "instagram_analysis")
