/*
 * Holds the dashboard screen's state for one username and loads it through DashboardRepository in
 * the view model's coroutine scope. loadDashboard first decides whether a load is needed. It then
 * cancels any earlier load and launches a coroutine that sets a loading state, fetches the
 * dashboard and writes either the dashboard or an error back into the same state. refreshDashboard
 * reloads the stored username with forceRefresh. clearDashboard and onCleared cancel the tracked
 * job. All results go through _uiState, which the UI reads as the read-only uiState.
 */
package com.meldavel.app.feature.dashboard

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldavel.app.ai.provider.DashboardResponse
import com.meldavel.app.ai.repository.DashboardRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val repository: DashboardRepository = DashboardRepository()
) : ViewModel() {

    /**
     * The single tracked load; each launch replaces it, so at most one load started here is
     * tracked at a time.
     */
    private var dashboardLoadJob: Job? = null

    private val _uiState = mutableStateOf(DashboardUiState())
    val uiState: State<DashboardUiState> = _uiState

    fun loadDashboard(username: String, forceRefresh: Boolean = false) {
        val cleanUsername = username.trim()

        if (cleanUsername.isBlank()) {
            _uiState.value = DashboardUiState()
            return
        }

        val currentState = _uiState.value

        // Case is ignored, so "Abc" after "abc" counts as the same user and can reuse its
        // dashboard.
        val usernameChanged = !currentState.username.equals(
            cleanUsername,
            ignoreCase = true
        )

        // With no forced refresh, a dashboard already held for the same user is kept and nothing
        // is fetched.
        if (
            !forceRefresh &&
            !usernameChanged &&
            currentState.dashboard != null
        ) {
            return
        }

        val activeJob = dashboardLoadJob

        // A load still running for the same user is kept, even when forceRefresh is set, so
        // repeated calls don't restart it.
        if (
            activeJob != null &&
            activeJob.isActive &&
            !usernameChanged
        ) {
            return
        }

        // Cancelling before launching keeps an earlier user's load from writing its dashboard over
        // the new one.
        dashboardLoadJob?.cancel()

        dashboardLoadJob = viewModelScope.launch {
            val loadingState = _uiState.value
            // A cached dashboard for the same user stays visible without a loading indicator.
            val hasCachedDashboard = loadingState.username.equals(
                cleanUsername,
                ignoreCase = true
            ) && loadingState.dashboard != null

            _uiState.value = loadingState.copy(
                isLoading = !hasCachedDashboard,
                username = cleanUsername,
                error = null
            )

            // A forced refresh passes the current time in milliseconds as variationId; normal
            // loads pass 0.
            val variationId = if (forceRefresh) {
                System.currentTimeMillis()
            } else {
                0L
            }

            val result = runCatching {
                repository.loadDashboard(
                    username = cleanUsername,
                    mediaCount = 12,
                    forceRefresh = forceRefresh,
                    variationId = variationId
                )
            }

            result
                .onSuccess { dashboard ->
                    Log.d(
                        "OnlineDashboard",
                        "Dashboard loaded for $cleanUsername, forceRefresh=$forceRefresh, variationId=$variationId"
                    )

                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        username = cleanUsername,
                        dashboard = dashboard,
                        error = null
                    )
                }
                .onFailure { throwable ->
                    // A cancelled load leaves the state to the load that replaced it.
                    if (throwable is CancellationException) throw throwable
                    Log.e("OnlineDashboard", "Dashboard loading failed", throwable)

                    // The same user's previous dashboard stays in state; another user's is dropped,
                    // so it is never shown under this username.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        dashboard = _uiState.value.dashboard.takeUnless { usernameChanged },
                        error = throwable.message
                            ?: "دریافت داشبورد ناموفق بود."
                    )
                }
        }
    }

    fun refreshDashboard() {
        val currentUsername = _uiState.value.username

        // Nothing is loaded while no username is stored.
        if (!currentUsername.isNullOrBlank()) {
            loadDashboard(
                username = currentUsername,
                forceRefresh = true
            )
        }
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(
            error = null
        )
    }

    fun clearDashboard() {
        // The job is cancelled before the reset so a late result can't refill the cleared state.
        dashboardLoadJob?.cancel()
        dashboardLoadJob = null
        _uiState.value = DashboardUiState()
    }

    override fun onCleared() {
        dashboardLoadJob?.cancel()
        dashboardLoadJob = null
        super.onCleared()
    }
}
