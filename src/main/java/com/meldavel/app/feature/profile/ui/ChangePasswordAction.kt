/*
 * Sends a password change request with the stored bearer token and reports progress, errors and
 * success through Compose state holders that a screen observes. On success it may store a new
 * token and user profile, then clears the password fields.
 */
package com.meldavel.app.feature.profile.ui

import androidx.compose.runtime.MutableState
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.ChangePasswordRequest
import com.meldavel.app.ai.provider.UserProfile
import com.meldavel.app.data.local.SessionManager
import kotlinx.coroutines.flow.first

internal suspend fun changePassword(
    sessionManager: SessionManager,
    changingPassword: MutableState<Boolean>,
    passwordError: MutableState<String?>,
    passwordMessage: MutableState<String?>,
    currentPassword: MutableState<String>,
    newPassword: MutableState<String>,
    user: MutableState<UserProfile?>,
    repeatPassword: MutableState<String>
) {
    // Sets the busy flag and clears old messages before the request, so results from an earlier
    // attempt do not stay visible.
    changingPassword.value = true
    passwordError.value = null
    passwordMessage.value = null
    val token = sessionManager.token.first().orEmpty()
    // Any error thrown by the request goes to onFailure, which shows its message.
    runCatching {
        BackendApiProvider.api.changePassword(
            authorization = "Bearer $token",
            request = ChangePasswordRequest(
                currentPassword = currentPassword.value,
                newPassword = newPassword.value
            )
        )
    }.onSuccess { response ->
        if (!response.success) {
            // For a rejected change, the server's message is shown if present; otherwise a fixed
            // fallback text is shown.
            passwordError.value = response.message ?: "تغییر رمز انجام نشد"
        } else {
            // A blank token in the response leaves the current session token in place.
            if (response.token.isNotBlank()) {
                sessionManager.updateToken(response.token)
            }
            val profile = response.user

            // If the response has no user, the stored profile and the user state stay as they
            // were.
            if (profile != null) {
                sessionManager.updateUser(
                    userId = profile.id,
                    userName = profile.name,
                    userEmail = profile.email,
                    userPlan = profile.plan,
                    userCredits = profile.credits,
                    userCreatedAt = profile.createdAt
                )

                user.value = profile
            }

            // The fields are cleared only after a successful change, so a failed attempt keeps the
            // input for a retry.
            currentPassword.value = ""
            newPassword.value = ""
            repeatPassword.value = ""

            passwordMessage.value = response.message ?: "رمز عبور تغییر کرد"
        }
    }.onFailure {
        passwordError.value = it.message ?: "خطا در تغییر رمز"
    }

    // Runs after the success or failure handler has finished.
    changingPassword.value = false
}
