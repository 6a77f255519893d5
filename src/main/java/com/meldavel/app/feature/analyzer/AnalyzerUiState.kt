package com.meldavel.app.feature.analyzer

import com.meldavel.app.ai.provider.AnalyzeV5Response
import com.meldavel.app.ai.provider.InstagramAnalyzeResponse

data class AnalyzerUiState(
    val isRestoring: Boolean = false,
    val isLoading: Boolean = false,
    val isAnalyzing: Boolean = false,
    val result: InstagramAnalyzeResponse? = null,
    val v5Result: AnalyzeV5Response? = null,
    val errorMessage: String? = null,
    val lastRequestedUsername: String = "",
    val lastSuccessfulUsername: String = "",
    // Set by the view model: the v5 username, then the legacy profile username, then the last successful one
    val displayedUsername: String = ""
)
