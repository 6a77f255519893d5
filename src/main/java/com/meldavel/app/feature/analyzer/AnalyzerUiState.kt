package com.meldavel.app.feature.analyzer

import com.meldavel.app.ai.provider.AnalyzeV5Response
import com.meldavel.app.ai.provider.InstagramAnalyzeResponse

data class AnalyzerUiState(
    val isRestoring: Boolean = false,
    val isLoading: Boolean = false,
    val result: InstagramAnalyzeResponse? = null,
    val v5Result: AnalyzeV5Response? = null,
    val errorMessage: String? = null,
    val lastRequestedUsername: String = "",
    val lastSuccessfulUsername: String = ""
) {
    // Prefers the v5 username, then the legacy profile username, then the last successful one
    val displayedUsername: String
        get() {
            // A blank or whitespace-only v5 username counts as missing and falls through to the
            // legacy name.
            val v5Username = v5Result?.username?.trim()?.takeIf { it.isNotBlank() }
            if (v5Username != null) return v5Username

            val legacyUsername = result?.profile?.username?.trim()?.takeIf { it.isNotBlank() }
            if (legacyUsername != null) return legacyUsername

            // Empty when nothing has succeeded yet, since this defaults to an empty string.
            return lastSuccessfulUsername.trim()
        }
}
