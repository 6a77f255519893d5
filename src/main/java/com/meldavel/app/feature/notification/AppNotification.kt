package com.meldavel.app.feature.notification

/**
 * A notification is identified by source and id together; the same id may appear under different
 * sources.
 */
data class AppNotification(
    val id: String,
    val title: String,
    val message: String,
    val time: String,
    val type: NotificationType = NotificationType.SYSTEM,
    val isUnread: Boolean = true,
    val source: NotificationSource = NotificationSource.SERVER,

    /**
     * Page opened when the notification is tapped.
     *
     * May be null.
     */
    val targetRoute: String? = null,

    /**
     * The notification's image; may be null.
     */
    val imageUrl: String? = null,
    val buttonText: String? = null,
    val actionType: String = "none",
    val actionValue: String? = null,
    val priority: Int = 0,
    val isDismissible: Boolean = true,
    val showOnce: Boolean = false
)
