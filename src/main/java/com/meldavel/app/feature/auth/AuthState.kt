package com.meldavel.app.feature.auth

import com.meldavel.app.ai.provider.UserProfile

/**
 * The defaults describe an idle state with no token, user or error.
 */
data class AuthState(
    val loading: Boolean = false,
    val success: Boolean = false,
    val token: String = "",
    val user: UserProfile? = null,
    val error: String? = null
)
