/*
 * Keeps the user's login session in a Preferences DataStore named "user_session" and exposes each
 * stored field as a Flow. saveSession writes the token and the profile together, updateUser
 * rewrites only the profile, updateToken rewrites only the token, and logout wipes the store.
 * Every Flow, loggedIn and authorization read the same store, so each write reaches all of them.
 */
package com.meldavel.app.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * The top-level delegate keeps one DataStore per process for this file name, which DataStore
 * requires.
 */
private val Context.sessionDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_session")

class SessionManager(private val context: Context) {
    
    companion object {
        private val TOKEN = stringPreferencesKey("token")
        private val USER_ID = stringPreferencesKey("user_id")
        private val USER_NAME = stringPreferencesKey("user_name")
        private val USER_EMAIL = stringPreferencesKey("user_email")
        private val USER_PLAN = stringPreferencesKey("user_plan")
        private val USER_CREDITS = intPreferencesKey("user_credits")
        private val USER_CREATED_AT = stringPreferencesKey("user_created_at")
    }

    val token: Flow<String?> = context.sessionDataStore.data.map { it[TOKEN] }
    val userId: Flow<String?> = context.sessionDataStore.data.map { it[USER_ID] }
    val userName: Flow<String?> = context.sessionDataStore.data.map { it[USER_NAME] }
    val userEmail: Flow<String?> = context.sessionDataStore.data.map { it[USER_EMAIL] }
    val userPlan: Flow<String?> = context.sessionDataStore.data.map { it[USER_PLAN] }
    // Credits read as 0 when the key is absent, for example before any save or after logout.
    val userCredits: Flow<Int> = context.sessionDataStore.data.map { it[USER_CREDITS] ?: 0 }
    val userCreatedAt: Flow<String?> = context.sessionDataStore.data.map { it[USER_CREATED_AT] }
    
    /**
     * The stored session token as an Authorization header value, read when asked.
     */
    val authorization: String
        get() = runBlocking { "Bearer ${token.first().orEmpty()}" }

    // Logged in whenever a non-empty token is stored
    val loggedIn: Flow<Boolean> = context.sessionDataStore.data.map { 
        // An empty token counts as logged out, so saveSession with token "" makes this emit false.
        !it[TOKEN].isNullOrEmpty() 
    }

    suspend fun saveSession(
        token: String,
        userId: String,
        userName: String,
        userEmail: String = "",
        userPlan: String = "free",
        userCredits: Int = 0,
        userCreatedAt: String = ""
    ) {
        // All seven keys are written in one edit transaction, so collectors never see a token
        // paired with an earlier user's profile.
        context.sessionDataStore.edit { 
            it[TOKEN] = token
            it[USER_ID] = userId
            it[USER_NAME] = userName
            it[USER_EMAIL] = userEmail
            it[USER_PLAN] = userPlan
            it[USER_CREDITS] = userCredits
            it[USER_CREATED_AT] = userCreatedAt
        }
    }

    suspend fun updateUser(
        userId: String,
        userName: String,
        userEmail: String,
        userPlan: String,
        userCredits: Int,
        userCreatedAt: String
    ) {
        // The token is left untouched, so loggedIn keeps its value while the profile changes.
        context.sessionDataStore.edit { 
            it[USER_ID] = userId
            it[USER_NAME] = userName
            it[USER_EMAIL] = userEmail
            it[USER_PLAN] = userPlan
            it[USER_CREDITS] = userCredits
            it[USER_CREATED_AT] = userCreatedAt
        }
    }

    suspend fun updateToken(token: String) {
        context.sessionDataStore.edit { 
            it[TOKEN] = token
        }
    }

    suspend fun logout() {
        // Clearing removes every key, so userCredits falls back to 0 and the String flows emit
        // null.
        context.sessionDataStore.edit { it.clear() }
    }
}
