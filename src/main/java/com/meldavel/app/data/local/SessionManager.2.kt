package com.meldavel.app.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one DataStore for the "user_session" file per process; DataStore does not
 * allow two active instances on the same file.
 */
private val Context.sessionDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_session")
