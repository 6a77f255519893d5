package com.meldavel.app.feature.coach

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AiCoachViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(AiCoachUiState())
    /**
     * Read-only view; only this class can push new states through _uiState.
     */
    val uiState: StateFlow<AiCoachUiState> = _uiState.asStateFlow()
}
