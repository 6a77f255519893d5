/*
 * Drives sign-up, sign-in and sign-out by publishing a single AuthState flow that a screen can
 * observe. Both register and login follow the same path: mark the state as loading with no error,
 * call AuthRepository, and on success save the token and profile through SessionManager before
 * publishing an authenticated state. A failed response or a thrown exception publishes a fresh
 * state holding only an error message. logout clears the stored session and then resets the state.
 */
package com.meldavel.app.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldavel.app.ai.provider.UserProfile
import com.meldavel.app.data.local.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AuthViewModel(
    private val sessionManager: SessionManager
) : ViewModel() {

    /**
     * Built here rather than passed in through the constructor like sessionManager.
     */
    private val repository = AuthRepository()

    /**
     * Only this class writes _state; observers get the read-only view below.
     */
    private val _state = MutableStateFlow(AuthState())
    val state: StateFlow<AuthState> = _state.asStateFlow()

    fun register(name: String, email: String, password: String) {
        viewModelScope.launch {
            // copy keeps any earlier token and profile while the request runs, and clearing error
            // hides a stale message.
            _state.value = _state.value.copy(isLoading = true, error = null)
            try {
                val response = repository.register(name, email, password)
                if (response.success) {
                    val user = response.user
                    // The session is saved before the state turns authenticated, so anything
                    // reacting to isAuthenticated finds it already stored; if saving throws, the
                    // catch below reports an error instead.
                    saveSession(response.token, user)
                    _state.value = AuthState(
                        isLoading = false,
                        isAuthenticated = true,
                        sessionToken = response.token,
                        userProfile = user
                    )
                } else {
                    // A new AuthState rather than a copy, so any earlier token or profile is
                    // dropped on failure.
                    _state.value = AuthState(
                        isLoading = false,
                        error = response.message ?: "ثبت‌نام انجام نشد"
                    )
                }
            } catch (e: Exception) {
                // e.message can be null, so a fixed text is used instead.
                _state.value = AuthState(
                    isLoading = false,
                    error = e.message ?: "خطا در ارتباط با سرور"
                )
            }
        }
    }

    fun login(email: String, password: String) {
        viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true, error = null)
            try {
                val response = repository.login(email, password)
                if (response.success) {
                    val user = response.user
                    saveSession(response.token, user)
                    _state.value = AuthState(
                        isLoading = false,
                        isAuthenticated = true,
                        sessionToken = response.token,
                        userProfile = user
                    )
                } else {
                    _state.value = AuthState(
                        isLoading = false,
                        error = response.message ?: "ورود انجام نشد"
                    )
                }
            } catch (e: Exception) {
                _state.value = AuthState(
                    isLoading = false,
                    error = e.message ?: "خطا در ارتباط با سرور"
                )
            }
        }
    }

    // Missing profile fields are stored as empty; a blank plan falls back to "free".
    private suspend fun saveSession(token: String, user: UserProfile?) {
        // For example, a user with plan " " and null credits is saved with plan "free" and credits
        // 0.
        sessionManager.saveSession(
            token = token,
            userId = user?.id ?: "",
            userName = user?.name ?: "",
            userEmail = user?.email ?: "",
            userPlan = user?.plan?.ifBlank { "free" } ?: "free",
            userCredits = user?.credits ?: 0,
            userCreatedAt = user?.createdAt ?: ""
        )
    }

    fun logout() {
        viewModelScope.launch {
            // The state resets to a default AuthState only after the stored session has been
            // cleared.
            sessionManager.logout()
            _state.value = AuthState()
        }
    }
}
