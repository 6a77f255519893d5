package com.meldavel.app.feature.dashboard

/**
 * The dashboard header's icons.
 */
internal enum class HeaderIconType {
    Notification,
    DarkMode
}
