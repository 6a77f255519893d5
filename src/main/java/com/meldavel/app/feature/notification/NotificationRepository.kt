/*
 * Builds the app's notification list by fetching backend notifications and support notifications
 * concurrently, then merging, deduplicating and ordering them. It also reports impression, click
 * and dismiss events back to the backend, but only for notifications whose source is SERVER.
 * Server fetch and event failures are caught and logged rather than thrown. A failed server fetch
 * yields an empty list, so the merged result can still contain support items.
 */
package com.meldavel.app.feature.notification

import android.util.Log
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.BackendAuthorization
import com.meldavel.app.ai.provider.NotificationEventRequest
import com.meldavel.app.data.local.SessionManager
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class NotificationRepository(
    sessionManager: SessionManager
) {
    private val supportRepository = SupportNotificationRepository(sessionManager)

    /**
     * Both fetches start before either is awaited, so they run in parallel inside this scope and
     * the call returns only when both finish.
     */
    suspend fun getAllNotifications(): List<AppNotification> = coroutineScope {
        val serverNotificationsDeferred = async {
            getServerNotifications()
        }

        val supportNotificationsDeferred = async {
            supportRepository.getSupportNotifications()
        }

        val serverNotifications = serverNotificationsDeferred.await()
        val supportNotifications = supportNotificationsDeferred.await()

        // The dedup key combines source and id, so a server item and a support item sharing id "7"
        // both survive. Only repeats within one source collapse, and distinctBy keeps the first
        // one seen. The sort is stable: priority 3 comes before priority 1, and equal priorities
        // put the larger time first.
        serverNotifications
            .plus(supportNotifications)
            .distinctBy { notification ->
                "${notification.source}:${notification.id}"
            }
            .sortedWith(
                compareByDescending<AppNotification> {
                    it.priority
                }.thenByDescending {
                    it.time
                }
            )
    }

    /**
     * Each register method only fixes the event name passed to the shared sender, so adding a new
     * event type means adding a wrapper like these.
     */
    suspend fun registerImpression(notification: AppNotification) {
        registerServerNotificationEvent(
            notification = notification,
            eventType = "impression"
        )
    }

    suspend fun registerClick(notification: AppNotification) {
        registerServerNotificationEvent(
            notification = notification,
            eventType = "click"
        )
    }

    suspend fun registerDismiss(notification: AppNotification) {
        registerServerNotificationEvent(
            notification = notification,
            eventType = "dismiss"
        )
    }

    private suspend fun getServerNotifications(): List<AppNotification> {
        return try {
            val response = BackendApiProvider.api.getNotifications(
                BackendAuthorization.bearerToken(),
                "free",
                null,
                50
            )

            // An unsuccessful response is treated like an empty feed; the error text is only
            // logged.
            if (!response.success) {
                Log.w(
                    "NOTIFICATION_DEBUG",
                    "server notifications failed: ${response.error.orEmpty()}"
                )

                emptyList()
            } else {
                // DTOs with a blank id or title are dropped. Every kept item is typed SYSTEM and
                // marked unread whatever the server sent.
                response.items.mapNotNull { dto ->
                    if (dto.id.isBlank() || dto.title.isBlank()) {
                        return@mapNotNull null
                    }

                    AppNotification(
                        id = dto.id,
                        title = dto.title,
                        message = dto.body,
                        time = dto.createdAt,
                        type = NotificationType.SYSTEM,
                        isUnread = true,
                        source = NotificationSource.SERVER,
                        targetRoute = dto.targetRoute,
                        imageUrl = dto.imageUrl,
                        buttonText = dto.buttonText,
                        actionType = dto.actionType,
                        actionValue = dto.actionValue,
                        priority = dto.priority,
                        isDismissible = dto.dismissible,
                        showOnce = dto.showOnce
                    )
                }
            }
        } catch (error: Exception) {
            // Any exception during the request or mapping returns an empty list, so
            // getAllNotifications never fails because of the server side.
            Log.e(
                "NOTIFICATION_DEBUG",
                "get server notifications error=${error.message}",
                error
            )

            emptyList()
        }
    }

    private suspend fun registerServerNotificationEvent(
        notification: AppNotification,
        eventType: String
    ) {
        // Support notifications and blank ids are skipped silently, so callers can pass any
        // notification without checking its origin.
        if (notification.source != NotificationSource.SERVER) {
            return
        }

        val notificationId = notification.id

        if (notificationId.isBlank()) {
            return
        }

        try {
            BackendApiProvider.api.sendNotificationEvent(
                authorization = BackendAuthorization.bearerToken(),
                notificationId = notificationId,
                body = NotificationEventRequest(eventType, null)
            )
        } catch (error: Exception) {
            // Send failures are logged and not rethrown, so the caller cannot tell whether the
            // event reached the backend.
            Log.e(
                "NOTIFICATION_DEBUG",
                "send notification event error=${error.message}",
                error
            )
        }
    }
}
