package com.meldavel.app.ai.provider

/** The server's reply carrying the signed-in user's profile. */
data class UserMeResponse(
    val success: Boolean = false,
    val user: UserProfile? = null,
    val message: String? = null
)
