/*
 * Password change body; Gson writes the fields under snake_case names.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password") val newPassword: String
)
