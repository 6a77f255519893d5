/*
 * Declares one shared Preferences DataStore, named instagram_analyze_v5, as a Context extension
 * for the analyzer store.
 */
package com.meldavel.app.feature.analyzer

import android.content.Context

import androidx.datastore.preferences.preferencesDataStore

internal val Context.analyzeV5DataStore by preferencesDataStore(name = "instagram_analyze_v5")
