package com.meldavel.app.feature.coach

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AiCoachViewModel(application: Application) : AndroidViewModel(application) {
    // The coach's done missions are kept with the other growth-coach values, across restarts.
    private val preferences = application.getSharedPreferences("growth_coach", Context.MODE_PRIVATE)
    private val _uiState = MutableStateFlow(
        AiCoachUiState(doneMissionIds = preferences.getStringSet(DoneMissionsKey, null).orEmpty().toSet())
    )
    /**
     * Read-only view; only this class can push new states through _uiState.
     */
    val uiState: StateFlow<AiCoachUiState> = _uiState.asStateFlow()

    /** Marks the mission done, or undoes it when it already is. */
    fun toggleMissionDone(id: String) {
        val current = _uiState.value.doneMissionIds
        val done = if (id in current) current - id else current + id
        preferences.edit().putStringSet(DoneMissionsKey, done).apply()
        _uiState.value = _uiState.value.copy(doneMissionIds = done)
    }

    private companion object {
        const val DoneMissionsKey = "coach_done_missions"
    }
}
