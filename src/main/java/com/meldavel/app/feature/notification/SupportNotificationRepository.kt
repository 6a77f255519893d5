/*
 * Converts the signed-in user's support tickets from the backend into SUPPORT notifications. The
 * stored token is read once. If it is blank, the list is empty and no request is made. Any thrown
 * error is logged and also gives an empty list.
 */
package com.meldavel.app.feature.notification

import android.util.Log
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.data.local.SessionManager
import kotlinx.coroutines.flow.first

class SupportNotificationRepository(
    private val sessionManager: SessionManager
) {
    suspend fun getSupportNotifications(): List<AppNotification> {
        return try {
            // first() takes the token flow's current value. A null token becomes an empty string,
            // so the blank check covers both cases.
            val token = sessionManager.token.first().orEmpty()

            if (token.isBlank()) {
                Log.d("NOTIFICATION_DEBUG", "support token is blank")
                return emptyList()
            }

            Log.d("NOTIFICATION_DEBUG", "calling getSupportTickets with user token")

            val response = BackendApiProvider.api.getSupportTickets("Bearer $token")

            Log.d("NOTIFICATION_DEBUG", "tickets size=${response.tickets.size}")

            // Each ticket maps to exactly one notification. It is unread when userUnreadCount is
            // above zero: 2 gives unread, 0 gives read.
            response.tickets.map { ticket ->
                AppNotification(
                    id = ticket.id,
                    title = "📩 پاسخ پشتیبانی",
                    message = "تیکت «${ticket.subject}» بروزرسانی شد",
                    time = ticket.updatedAt,
                    type = NotificationType.SUPPORT,
                    isUnread = ticket.userUnreadCount > 0,
                    source = NotificationSource.SUPPORT
                )
            }
        } catch (e: Exception) {
            // Callers get the same empty list on failure as for a user with no tickets.
            Log.e("NOTIFICATION_DEBUG", "ERROR=${e.message}", e)
            emptyList()
        }
    }
}
