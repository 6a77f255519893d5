/*
 * Immutable authentication UI state whose defaults describe an idle, signed-out screen with no
 * error.
 */
package com.meldavel.app.feature.auth

import com.meldavel.app.ai.provider.UserProfile

data class AuthState(
    val isLoading: Boolean = false,
    val isAuthenticated: Boolean = false,
    val sessionToken: String = "",
    val userProfile: UserProfile? = null,
    val error: String? = null
)
