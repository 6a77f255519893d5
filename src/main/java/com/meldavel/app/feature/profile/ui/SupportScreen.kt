package com.meldavel.app.feature.profile.ui

import android.net.Uri

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.SupportMessage
import com.meldavel.app.ai.provider.SupportTicket
import com.meldavel.app.ai.provider.SupportTicketCreateRequest
import com.meldavel.app.data.local.SessionManager

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SupportScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // SessionManager is created once per composition and reused across recompositions.
    val sessionManager = remember { SessionManager(context) }
    val scope = rememberCoroutineScope()
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    var tickets by remember { mutableStateOf<List<SupportTicket>>(emptyList()) }
    var selectedTicket by remember { mutableStateOf<SupportTicket?>(null) }
    var messages by remember { mutableStateOf<List<SupportMessage>>(emptyList()) }
    var showCreate by remember { mutableStateOf(false) }
    var subject by remember { mutableStateOf("") }
    var firstMessage by remember { mutableStateOf("") }
    var createImageUri by remember { mutableStateOf<Uri?>(null) }
    var sending by remember { mutableStateOf(false) }
    // GetContent delivers null when the picker is cancelled, which also clears an image picked
    // earlier.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { createImageUri = it }

    // The authorization is read again for every request rather than captured once.
    suspend fun authorization(): String = sessionManager.authorization

    suspend fun loadTickets() {
        loading = true
        error = null
        runCatching {
            BackendApiProvider.api.listSupportTickets(authorization())
        }.onSuccess {
            tickets = it
            // Clearing the selection is what returns the screen to the ticket list. Both the back
            // button and the post-create reload rely on this.
            selectedTicket = null
        }.onFailure {
            error = it.message ?: "بارگذاری تیکت‌ها انجام نشد"
        }
        // runCatching absorbs the failure, so loading is reset after both outcomes and the spinner
        // never sticks.
        loading = false
    }

    suspend fun loadTicket(ticket: SupportTicket) {
        loading = true
        error = null
        runCatching {
            BackendApiProvider.api.getSupportTicket(authorization(), ticket.id)
        }.onSuccess {
            selectedTicket = it.ticket
            messages = it.messages
        }.onFailure {
            error = it.message ?: "بارگذاری چت تیکت انجام نشد"
        }
        loading = false
    }

    suspend fun uploadImage(uri: Uri?): String? {
        if (uri == null) return null
        return runCatching {
            val part = uri.toSupportImagePart(context)
            BackendApiProvider.api
                .uploadSupportImage(authorization(), part)
                .imageUrl
        }.getOrElse {
            error = it.message ?: "بارگذاری تصویر ناموفق بود"
            null
        }
    }

    // The Unit key runs the first list load once when the screen enters composition.
    LaunchedEffect(Unit) { loadTickets() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("پشتیبانی") },
                navigationIcon = {
                    // From an open ticket go back to the ticket list, otherwise leave the screen
                    IconButton(onClick = {
                        if (selectedTicket != null) scope.launch { loadTickets() } else onBack()
                    }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, null) }
                },
                actions = {
                    IconButton(onClick = {
                        scope.launch {
                            // The delegated state property is copied to a local so it can be
                            // smart-cast and stays the same across the suspend call.
                            val ticket = selectedTicket
                            if (ticket != null) loadTicket(ticket)
                            else loadTickets()
                        }
                    }) { Icon(Icons.Rounded.Refresh, null) }
                }
            )
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Errors show above whichever branch is active, and each load or submit clears them
            // first.
            error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp)) }
            when {
                // The order matters: loading hides everything, and an open ticket takes precedence
                // over the create form. The create form wins over the list.
                loading -> CircularProgressIndicator(Modifier.padding(16.dp))
                selectedTicket != null -> LazyColumn(Modifier.fillMaxSize()) {
                    // A message with a null body is shown as an empty row.
                    items(messages) { message -> Text(message.message.orEmpty(), Modifier.padding(16.dp)) }
                }
                showCreate -> Column(Modifier.padding(16.dp)) {
                    OutlinedTextField(subject, { subject = it }, Modifier.fillMaxWidth())
                    OutlinedTextField(firstMessage, { firstMessage = it }, Modifier.fillMaxWidth())
                    IconButton(onClick = { pickImage.launch("image/*") }) { Icon(Icons.Rounded.Image, null) }
                    Button(onClick = {
                        scope.launch {
                            sending = true
                            error = null
                            runCatching {
                                val imgUrl = uploadImage(createImageUri)
                                // uploadImage reports failure by returning null instead of
                                // throwing, so a picked image with no URL must abort here.
                                // Otherwise the ticket would be created without its attachment.
                                // The thrown message then replaces the error uploadImage set.
                                if (createImageUri != null && imgUrl == null) {
                                    throw IllegalStateException("بارگذاری تصویر ناموفق بود")
                                }

                                BackendApiProvider.api.createSupportTicket(
                                    authorization(),
                                    SupportTicketCreateRequest(
                                        subject.trim(),
                                        "general",
                                        firstMessage.trim().ifBlank { "تصویر مشکل پیوست شد" },
                                        imgUrl
                                    )
                                )
                            }.onSuccess {
                                subject = ""
                                firstMessage = ""
                                createImageUri = null
                                showCreate = false
                                // The list is reloaded so the new ticket appears. The form fields
                                // are reset first so a later create starts empty.
                                loadTickets()
                            }.onFailure {
                                error = it.message ?: "ثبت درخواست انجام نشد"
                            }
                            sending = false
                        }
                    }) { Text("ثبت درخواست") }
                }
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    item {
                        IconButton(onClick = { showCreate = true }) { Icon(Icons.Rounded.Add, null) }
                    }
                    items(tickets) { ticket ->
                        Text(
                            ticket.subject,
                            Modifier
                                .fillMaxWidth()
                                .clickable { scope.launch { loadTicket(ticket) } }
                                .padding(16.dp)
                        )
                    }
                }
            }
        }
    }
}
