/*
 * Password-change reply holding a token and an optional UserProfile; success defaults to false.
 */
package com.meldavel.app.ai.provider

data class ChangePasswordResponse(
    val success: Boolean = false,
    val token: String = "",
    val user: UserProfile? = null,
    val message: String? = null
)
