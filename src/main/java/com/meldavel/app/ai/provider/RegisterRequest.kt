/*
 * Carries the name, email and password; all three are required, non-null strings.
 */
package com.meldavel.app.ai.provider

data class RegisterRequest(
    val name: String,
    val email: String,
    val password: String,
)
