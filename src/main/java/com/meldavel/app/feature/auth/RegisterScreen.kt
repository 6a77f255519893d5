package com.meldavel.app.feature.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldavel.app.core.navigation.AuthViewModelFactory
import com.meldavel.app.data.local.SessionManager

@Composable
fun RegisterScreen(
    sessionManager: SessionManager,
    onRegistered: () -> Unit,
    onOpenLogin: () -> Unit,
) {
    val viewModel: AuthViewModel = viewModel(factory = AuthViewModelFactory(sessionManager))
    val state by viewModel.state.collectAsState()
    var name by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    LaunchedEffect(state.isAuthenticated) { if (state.isAuthenticated) onRegistered() }

    AuthForm(title = "ساخت حساب جدید", state = state) {
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            label = { Text("نام") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = email,
            onValueChange = { email = it },
            label = { Text("ایمیل") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text("رمز عبور") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth(),
        )
        Button(
            onClick = { viewModel.register(name.trim(), email.trim(), password) },
            enabled = !state.isLoading && name.isNotBlank() && email.isNotBlank() && password.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
        ) { Text("ثبت‌نام") }
        TextButton(onClick = onOpenLogin) { Text("حساب داری؟ وارد شو") }
    }
}
