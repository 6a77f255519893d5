/*
 * Holds a user account record read from JSON; the created_at key maps to createdAt.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class UserProfile(
    val id: String = "",
    val name: String = "",
    val email: String = "",
    val plan: String = "",
    val credits: Int = 0,
    @SerializedName("created_at") val createdAt: String = ""
)
