/*
 * Body returned by register and login; absent JSON fields keep these defaults.
 */
package com.meldavel.app.ai.provider

data class AuthResponse(
    val success: Boolean = false,
    val token: String = "",
    val user: UserProfile? = null,
    val message: String? = null
)
