/*
 * Posts a reply to the selected support ticket, uploading an attached image first when one is
 * chosen, then clears the draft and reloads the conversation. The sending flag is set for the
 * whole attempt, and any failure, including a failed upload, is written to the error state instead
 * of thrown.
 */
package com.meldavel.app.feature.profile.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.SupportMessage
import com.meldavel.app.ai.provider.SupportMessageRequest
import com.meldavel.app.ai.provider.SupportTicket
import com.meldavel.app.data.local.SessionManager

internal suspend fun sendReply(
    sending: MutableState<Boolean>,
    error: MutableState<String?>,
    selectedTicket: MutableState<SupportTicket?>,
    replyImageUri: MutableState<Uri?>,
    context: Context,
    sessionManager: SessionManager,
    replyText: MutableState<String>,
    loading: MutableState<Boolean>,
    messages: MutableState<List<SupportMessage>>
) {
    val ticket = selectedTicket.value ?: return
    sending.value = true
    error.value = null
    runCatching {
        val uploaded = uploadImage(context, sessionManager, error, replyImageUri.value)
        // A chosen image whose upload returns null throws here, so the message is never sent and
        // onFailure shows the upload message.
        if (replyImageUri.value != null && uploaded == null) error("بارگذاری تصویر ناموفق بود")
        // If the text is blank and an image is attached, a fixed placeholder text is sent as the
        // message body.
        BackendApiProvider.api.sendSupportMessage(
            authorization = authorization(sessionManager),
            ticketId = ticket.id,
            request = SupportMessageRequest(
                message = replyText.value.trim().ifBlank { "تصویر پیوست شد" },
                attachmentUrl = uploaded
            )
        )
    }.onSuccess {
        // The draft text and image are cleared only after a successful send, so a failed reply
        // keeps what was typed and can be retried.
        replyText.value = ""
        replyImageUri.value = null
        loadTicket(
            loading = loading,
            error = error,
            sessionManager = sessionManager,
            selectedTicket = selectedTicket,
            messages = messages,
            ticket = ticket
        )
    }.onFailure { e ->
        error.value = e.message ?: "ارسال پیام انجام نشد"
    }
    sending.value = false
}
