/*
 * ViewModel factory that builds an AuthViewModel around the SessionManager it was constructed
 * with.
 */
package com.meldavel.app.core.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meldavel.app.data.local.SessionManager
import com.meldavel.app.feature.auth.AuthViewModel

class AuthViewModelFactory(
    private val sessionManager: SessionManager,
) : ViewModelProvider.Factory {
    /**
     * The modelClass is not consulted, so every request yields an AuthViewModel; the cast is
     * unchecked because T is erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AuthViewModel(sessionManager) as T
}
