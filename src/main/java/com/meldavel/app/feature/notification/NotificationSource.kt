/*
 * Origin tag used in dedup keys and to gate event reporting.
 */
package com.meldavel.app.feature.notification

enum class NotificationSource {
    SERVER,
    SUPPORT
}
