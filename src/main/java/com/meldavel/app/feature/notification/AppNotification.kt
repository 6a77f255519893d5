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
     * 点击通知后跳转到对应页面。
     *
     * 可以为 null。
     */
    val targetRoute: String? = null,

    /**
     * 通知配图，可以为 null。
     */
    val imageUrl: String? = null,
    val buttonText: String? = null,
    val actionType: String = "none",
    val actionValue: String? = null,
    val priority: Int = 0,
    val isDismissible: Boolean = true,
    val showOnce: Boolean = false
)
