/*
 * Clears the stored session first, then runs the onLogout callback.
 */
package com.meldavel.app.feature.profile.ui

import com.meldavel.app.data.local.SessionManager

internal suspend fun logout(
    sessionManager: SessionManager,
    onLogout: () -> Unit
) {
    sessionManager.logout()
    onLogout()
}
