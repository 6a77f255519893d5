package com.meldavel.app.ai.provider

/** Server ka user profile response. */
data class UserMeResponse(
    val success: Boolean = false,
    val user: UserProfile? = null,
    val message: String? = null
)
