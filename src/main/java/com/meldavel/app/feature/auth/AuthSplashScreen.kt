/*
 * Shows a splash logo and, after a fixed pause, routes the user by whether a session token is
 * stored. One launched effect waits, reads the first token value from SessionManager, and then
 * calls exactly one of the two callbacks.
 */
package com.meldavel.app.feature.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldavel.app.data.local.SessionManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

@Composable
fun AuthSplashScreen(
    sessionManager: SessionManager,
    onLoggedIn: () -> Unit,
    onNeedLogin: () -> Unit
) {

    // Keyed on Unit, so the check runs once when this enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {

        delay(1200)

        val token = sessionManager.token.first()

        // A null token and an empty string both count as logged out.
        val logged = !token.isNullOrEmpty()
        println("SPLASH LOGGED = $logged")

        if (logged) {
            onLoggedIn()
        } else {
            onNeedLogin()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("🌱", style = MaterialTheme.typography.displayLarge)
            Spacer(modifier = Modifier.height(16.dp))
            Text("رشدیار")
        }
    }
}
