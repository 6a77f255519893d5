/*
 * Keeps the trend screen's state in a StateFlow and reloads trends from the repository when the
 * query, platform or category changes, and on refresh or retry. Typing goes through a debounce
 * held in searchJob. Every load cancels the previous requestJob, so only the latest request writes
 * results. Each load reads the filters at the moment it is called and sends them to the
 * repository.
 */
package com.meldavel.app.feature.trend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldavel.app.feature.trend.repository.TrendRepository
import com.meldavel.app.feature.trend.repository.TrendRepositoryImpl

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TrendViewModel(
    private val repository: TrendRepository = TrendRepositoryImpl()
) : ViewModel() {
    private val _uiState = MutableStateFlow(TrendUiState())
    val uiState: StateFlow<TrendUiState> = _uiState.asStateFlow()

    private var requestJob: Job? = null
    private var searchJob: Job? = null

    init {
        loadTrends()
    }

    fun updateQuery(value: String) {
        // An unchanged value returns early, so it neither restarts the debounce nor triggers a
        // reload.
        if (_uiState.value.query == value) return
        _uiState.update { it.copy(query = value) }
        // Cancelling the pending debounce means only the last keystroke within 650 ms loads;
        // typing at 0 ms and 400 ms loads once, at about 1050 ms.
        searchJob?.cancel()
        // Debounce typing before hitting the repository
        searchJob = viewModelScope.launch {
            delay(650)
            loadTrends()
        }
    }

    fun selectPlatform(value: String) {
        if (_uiState.value.platform == value) return
        searchJob?.cancel()
        // Changing platform resets the category to its default, and a pending debounced search is
        // dropped because this load already uses the current query.
        _uiState.update { it.copy(platform = value, category = "همه") }
        loadTrends()
    }

    fun selectCategory(value: String) {
        if (_uiState.value.category == value) return
        searchJob?.cancel()
        _uiState.update { it.copy(category = value) }
        loadTrends()
    }

    fun clearQuery() {
        searchJob?.cancel()
        // The debounce is cancelled before the blank check, so a pending search is dropped even
        // when there is nothing to clear.
        if (_uiState.value.query.isBlank()) return
        _uiState.update { it.copy(query = "") }
        loadTrends()
    }

    fun refresh() {
        searchJob?.cancel()
        loadTrends(forceRefresh = true)
    }

    fun retry() {
        searchJob?.cancel()
        loadTrends()
    }

    private fun loadTrends(forceRefresh: Boolean = false) {
        // Cancelling the older request stops a slower earlier response from overwriting newer
        // results.
        requestJob?.cancel()
        // Read synchronously, so the request uses the filters as they are at call time, not when
        // the coroutine runs.
        val snapshot = _uiState.value
        requestJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            repository.searchTrends(
                query = snapshot.query,
                platform = snapshot.platform,
                category = snapshot.category,
                forceRefresh = forceRefresh
            )
                .onSuccess { items ->
                    _uiState.update { it.copy(items = items, isLoading = false, errorMessage = null) }
                }
                .onFailure { error ->
                    _uiState.update {
                        // On failure the previous items stay visible; only the loading flag and
                        // the error text change.
                        it.copy(
                            isLoading = false,
                            errorMessage = error.message ?: "خطا در ارتباط با سرور"
                        )
                    }
                }
        }
    }
}
