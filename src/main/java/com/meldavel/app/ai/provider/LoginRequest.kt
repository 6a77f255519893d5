/*
 * Login body whose property names are the JSON field names.
 */
package com.meldavel.app.ai.provider

data class LoginRequest(
    val email: String,
    val password: String
)
