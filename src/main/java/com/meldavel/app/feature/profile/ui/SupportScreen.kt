/*
 * Compose screen for support tickets that shows a loading state, one ticket's conversation, a
 * create form, or the ticket list, picked in that order of priority by the `when` below. The
 * screen's state lives in remembered MutableState holders. Several holders are passed by reference
 * to the top-level suspend helpers, which write loading, error, selection and messages back into
 * them. Selecting a ticket means setting selectedTicket from the server's response, and
 * loadTickets clears it, which is how the screen moves between the list and the conversation.
 * Every network call runs in the composition's coroutine scope, wrapped in runCatching, so
 * failures become an error message instead of an exception.
 */
package com.meldavel.app.feature.profile.ui

import android.content.Context
import android.net.Uri

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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

/**
 * The caller supplies onBack, which runs only when the back icon is pressed while no ticket is
 * selected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SupportScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Remembered, so the same SessionManager instance is reused on every recomposition.
    val sessionManager = remember { SessionManager(context) }
    val scope = rememberCoroutineScope()
    // Starts true, so the first frame shows the loading item before the LaunchedEffect's fetch
    // finishes.
    val loadingState = remember { mutableStateOf(true) }
    var loading by loadingState
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    var tickets by remember { mutableStateOf<List<SupportTicket>>(emptyList()) }
    // Kept as an explicit MutableState and not only delegated, so loadTicket and the other helpers
    // can assign to it.
    val selectedTicketState = remember { mutableStateOf<SupportTicket?>(null) }
    var selectedTicket by selectedTicketState
    val messagesState = remember { mutableStateOf<List<SupportMessage>>(emptyList()) }
    var messages by messagesState
    var showCreate by remember { mutableStateOf(false) }
    var subject by remember { mutableStateOf("") }
    var firstMessage by remember { mutableStateOf("") }
    var createImageUri by remember { mutableStateOf<Uri?>(null) }
    val sendingState = remember { mutableStateOf(false) }
    var sending by sendingState
    val replyText = remember { mutableStateOf("") }
    val replyImageUri = remember { mutableStateOf<Uri?>(null) }
    // GetContent returns null when the picker is cancelled, so cancelling also clears an image
    // picked earlier.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { createImageUri = it }
    // A separate launcher, so the reply image and the create-form image never overwrite each
    // other.
    val pickReplyImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { replyImageUri.value = it }

    // On success it replaces the list and clears the selection, which switches the view back to
    // the list. On failure it keeps the old tickets and selection. Loading is reset on both paths.
    suspend fun loadTickets() {
        loading = true
        error = null
        runCatching {
            BackendApiProvider.api.getSupportTickets(authorization(sessionManager)).tickets
        }.onSuccess {
            tickets = it
            selectedTicket = null
        }.onFailure {
            error = it.message ?: "بارگذاری تیکت‌ها انجام نشد"
        }
        loading = false
    }

    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { loadTickets() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("پشتیبانی") },
                navigationIcon = {
                    // From an open ticket go back to the ticket list, otherwise leave the screen
                    IconButton(onClick = {
                        if (selectedTicket != null) scope.launch { loadTickets() } else onBack()
                    }, content = ComposableSingletonsSupportScreen.backIcon)
                },
                actions = {
                    IconButton(onClick = {
                        scope.launch {
                            // Read once into a local so the null check and the call use the same
                            // value.
                            val ticket = selectedTicket
                            if (ticket != null) loadTicket(loadingState, errorState, sessionManager, selectedTicketState, messagesState, ticket)
                            else loadTickets()
                        }
                    }, content = ComposableSingletonsSupportScreen.refreshIcon)
                }
            )
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Shown above whichever view is active, so an error from any call stays visible.
            error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp)) }
            when {
                // Loading is checked first, so a ticket or the create form is hidden while any
                // fetch is running.
                loading -> LazyColumn(Modifier.fillMaxSize()) { item(content = ComposableSingletonsSupportScreen.loadingItem) }
                selectedTicket != null -> Column(Modifier.fillMaxSize()) {
                    LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
                        items(
                            count = messages.size,
                            contentType = TicketConversationContentType(TicketConversationNoContentType, messages),
                            itemContent = TicketConversationMessageItem(messages),
                        )
                        // Appended after the messages while a reply is being sent.
                        if (sending) item(content = ComposableSingletonsSupportScreen.sendingItem)
                    }
                    // Only the exact status "closed" hides both the reply bar and the close
                    // button. Any other status keeps them shown.
                    if (selectedTicket?.status != "closed") {
                        TicketReplyBar(replyText, replyImageUri, sending, onPickImage = { pickReplyImage.launch("image/*") }) {
                            scope.launch {
                                sendReply(sendingState, errorState, selectedTicketState, replyImageUri, context, sessionManager, replyText, loadingState, messagesState)
                            }
                        }
                        TextButton(
                            onClick = { scope.launch { closeTicket(selectedTicketState, sessionManager, loadingState, errorState, messagesState) } },
                            modifier = Modifier.padding(horizontal = 16.dp),
                            content = ComposableSingletonsSupportScreen.closeTicketButtonContent,
                        )
                    }
                }
                // Reached only when no ticket is selected, even if showCreate is true.
                showCreate -> Column(Modifier.padding(16.dp)) {
                    OutlinedTextField(subject, { subject = it }, Modifier.fillMaxWidth(), label = ComposableSingletonsSupportScreen.subjectLabel)
                    OutlinedTextField(firstMessage, { firstMessage = it }, Modifier.fillMaxWidth(), label = ComposableSingletonsSupportScreen.firstMessageLabel)
                    AttachedImageRow(createImageUri, onPick = { pickImage.launch("image/*") }, onRemove = { createImageUri = null })
                    Button(onClick = {
                        scope.launch {
                            sending = true
                            error = null
                            runCatching {
                                // Returns null both when no image was picked and when the upload
                                // failed, so the next check tells the two apart.
                                val imgUrl = uploadImage(context, sessionManager, errorState, createImageUri)
                                if (createImageUri != null && imgUrl == null) {
                                    // Throwing inside runCatching sends control to onFailure, so
                                    // no ticket is created and the error message becomes this one.
                                    throw IllegalStateException("بارگذاری تصویر ناموفق بود")
                                }

                                // The category is always "general". A blank first message is
                                // replaced with fixed text, so a ticket can be sent with only an
                                // image.
                                BackendApiProvider.api.createSupportTicket(
                                    authorization(sessionManager),
                                    SupportTicketCreateRequest(
                                        subject.trim(),
                                        "general",
                                        firstMessage.trim().ifBlank { "تصویر مشکل پیوست شد" },
                                        imgUrl
                                    )
                                )
                            }.onSuccess {
                                // The form is cleared before loadTickets so that reopening it
                                // starts empty.
                                subject = ""
                                firstMessage = ""
                                createImageUri = null
                                showCreate = false
                                loadTickets()
                            }.onFailure {
                                error = it.message ?: "ثبت درخواست انجام نشد"
                            }
                            // Runs after loadTickets returns, so sending stays true while the list
                            // reloads.
                            sending = false
                        }
                    }, enabled = !sending && subject.isNotBlank()) { Text("ثبت درخواست") }
                }
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    item {
                        // Always the first item, so a new request can be started even when the
                        // list is empty.
                        IconButton(onClick = { showCreate = true }) { Icon(Icons.Rounded.Add, "درخواست جدید") }
                    }
                    // The empty-list placeholder is added after the add button, and the items call
                    // below then adds zero rows.
                    if (tickets.isEmpty()) item(content = ComposableSingletonsSupportScreen.noTicketsItem)
                    items(
                        count = tickets.size,
                        contentType = TicketListContentType(TicketListNoContentType, tickets),
                        itemContent = TicketListItem(tickets) { ticket ->
                            scope.launch { loadTicket(loadingState, errorState, sessionManager, selectedTicketState, messagesState, ticket) }
                        },
                    )
                }
            }
        }
    }
}

/**
 * Every request reads the authorization value from SessionManager at call time, not from a cached
 * copy.
 */
internal suspend fun authorization(sessionManager: SessionManager): String = sessionManager.authorization

/**
 * Stores the ticket from the server's response, not the one passed in, so the status shown is the
 * latest one. On failure the selection is left unchanged, so opening a ticket from the list keeps
 * the list on screen.
 */
internal suspend fun loadTicket(
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    sessionManager: SessionManager,
    selectedTicket: MutableState<SupportTicket?>,
    messages: MutableState<List<SupportMessage>>,
    ticket: SupportTicket
) {
    loading.value = true
    error.value = null
    runCatching {
        BackendApiProvider.api.getSupportTicket(authorization(sessionManager), ticket.id)
    }.onSuccess {
        selectedTicket.value = it.ticket
        messages.value = it.messages
    }.onFailure {
        error.value = it.message ?: "بارگذاری چت تیکت انجام نشد"
    }
    loading.value = false
}

/**
 * Returns null without touching the error when uri is null. An upload failure writes the error and
 * returns null instead of throwing.
 */
internal suspend fun uploadImage(
    context: Context,
    sessionManager: SessionManager,
    error: MutableState<String?>,
    uri: Uri?
): String? {
    if (uri == null) return null
    return runCatching {
        // Exceptions from building the part are caught by the same runCatching as the upload call.
        val part = uri.toSupportImagePart(context)
        BackendApiProvider.api
            .uploadSupportImage(authorization(sessionManager), part)
            .attachmentUrl
    }.getOrElse {
        error.value = it.message ?: "بارگذاری تصویر ناموفق بود"
        null
    }
}
