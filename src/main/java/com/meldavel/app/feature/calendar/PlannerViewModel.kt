/*
 * Keeps the planner form as a single StateFlow and turns its values into plan requests to the
 * repository. Creating the model starts two independent coroutines, one restoring a cached plan
 * and one fetching option lists, and the two touch different fields. The setters copy the state
 * and clear any error. generatePlan checks two required fields synchronously, then launches a
 * repository call whose Result sets either the plan with a status message or an error message.
 * Every write goes through update, which applies each change to the latest state, so writes from
 * different coroutines don't drop one another.
 */
package com.meldavel.app.feature.calendar

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.meldavel.app.feature.calendar.data.PlannerRepository
import com.meldavel.app.feature.calendar.data.PlannerRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlannerViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = PlannerRepository(application.applicationContext)

    private val _uiState = MutableStateFlow(PlannerUiState())
    val uiState: StateFlow<PlannerUiState> = _uiState.asStateFlow()

    /**
     * Both loads only launch coroutines, so neither blocks construction and either may finish
     * first; this is harmless because one writes only plan and the other only the option lists and
     * loading flag.
     */
    init {
        restoreCachedPlan()
        loadTemplates()
    }

    /**
     * Each setter clears errorMessage so a validation error vanishes as soon as the user edits,
     * while statusMessage is left as it is.
     */
    fun updateGoal(value: String) = _uiState.update { it.copy(goal = value, errorMessage = null) }

    fun updateDuration(value: Int) = _uiState.update { it.copy(durationDays = value, errorMessage = null) }

    fun updatePlatform(value: String) = _uiState.update { it.copy(platform = value, errorMessage = null) }

    fun updateBusinessField(value: String) =
        _uiState.update { it.copy(businessField = value, errorMessage = null) }

    fun updateTargetAudience(value: String) =
        _uiState.update { it.copy(targetAudience = value, errorMessage = null) }

    fun updateTone(value: String) = _uiState.update { it.copy(tone = value, errorMessage = null) }

    fun updateAdditionalDetails(value: String) =
        _uiState.update { it.copy(additionalDetails = value, errorMessage = null) }

    fun generatePlan(regenerate: Boolean = false) {
        // The request is built from this snapshot, so edits made after the call starts are not
        // sent.
        val current = _uiState.value
        // isBlank rejects whitespace-only input such as "  ", matching the trimmed value that
        // would otherwise be sent empty.
        if (current.businessField.isBlank()) {
            showError("حوزه فعالیت را وارد کن.")
            return
        }
        if (current.targetAudience.isBlank()) {
            showError("مخاطب هدف را وارد کن.")
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isGenerating = true, errorMessage = null, statusMessage = null) }
            repository.generatePlan(
                request = PlannerRequest(
                    goal = current.goal,
                    days = current.durationDays,
                    platform = current.platform,
                    businessField = current.businessField.trim(),
                    targetAudience = current.targetAudience.trim(),
                    tone = current.tone.trim(),
                    additionalDetails = current.additionalDetails.trim(),
                ),
                regenerate = regenerate,
            ).onSuccess { response ->
                _uiState.update {
                    // A null response message falls back to a fixed success text.
                    it.copy(
                        isGenerating = false,
                        plan = response,
                        statusMessage = response.message ?: "برنامه رشد ساخته شد.",
                        errorMessage = null,
                    )
                }
            }.onFailure { error ->
                _uiState.update {
                    // Any failure ends generation, and a throwable without a message gets a fixed
                    // fallback text.
                    it.copy(
                        isGenerating = false,
                        errorMessage = error.message ?: "ساخت برنامه انجام نشد.",
                        statusMessage = null,
                    )
                }
            }
        }
    }

    fun clearMessage() {
        _uiState.update { it.copy(errorMessage = null, statusMessage = null) }
    }

    private fun restoreCachedPlan() {
        viewModelScope.launch {
            // A null cache leaves the default plan in place.
            repository.loadCachedPlan()?.let { cached ->
                _uiState.update { it.copy(plan = cached) }
            }
        }
    }

    private fun loadTemplates() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingTemplates = true) }
            repository.loadTemplates()
                .onSuccess { templates ->
                    // Empty template lists keep the options already in the state.
                    _uiState.update {
                        it.copy(
                            isLoadingTemplates = false,
                            goals = templates.goals.ifEmpty { it.goals },
                            durations = templates.durations.ifEmpty { it.durations },
                            platforms = templates.platforms.ifEmpty { it.platforms },
                        )
                    }
                }
                .onFailure {
                    // A failed fetch only clears the loading flag, so the current options stay and
                    // no error is shown.
                    _uiState.update { state -> state.copy(isLoadingTemplates = false) }
                }
        }
    }

    private fun showError(message: String) {
        // statusMessage is cleared here so an error and a status message are never set together.
        _uiState.update { it.copy(errorMessage = message, statusMessage = null) }
    }
}
