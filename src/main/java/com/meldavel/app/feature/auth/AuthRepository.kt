/*
 * Wraps the backend API's register and login calls. It builds each request object from plain
 * arguments and returns the API's AuthResponse unchanged.
 */
package com.meldavel.app.feature.auth

import com.meldavel.app.ai.provider.AuthResponse
import com.meldavel.app.ai.provider.BackendApi
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.LoginRequest
import com.meldavel.app.ai.provider.RegisterRequest

class AuthRepository {

    /**
     * Read from BackendApiProvider when the repository is constructed.
     */
    private val api: BackendApi = BackendApiProvider.api

    suspend fun register(name: String, email: String, password: String): AuthResponse =
        api.register(RegisterRequest(name, email, password))

    suspend fun login(email: String, password: String): AuthResponse =
        api.login(LoginRequest(email, password))

}
