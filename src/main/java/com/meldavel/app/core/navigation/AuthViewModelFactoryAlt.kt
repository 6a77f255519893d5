/*
 * Second ViewModel factory that behaves exactly like AuthViewModelFactory and wraps the held
 * SessionManager.
 */
package com.meldavel.app.core.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meldavel.app.data.local.SessionManager
import com.meldavel.app.feature.auth.AuthViewModel

class AuthViewModelFactoryAlt(
    private val sessionManager: SessionManager,
) : ViewModelProvider.Factory {
    /**
     * Whatever class is requested, this returns a new AuthViewModel cast to T without a runtime
     * type check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AuthViewModel(sessionManager) as T
}
