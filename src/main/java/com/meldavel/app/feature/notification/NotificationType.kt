/*
 * Notification category; the server fetch tags all its items SYSTEM.
 */
package com.meldavel.app.feature.notification

enum class NotificationType {
    SUPPORT,
    SYSTEM
}
