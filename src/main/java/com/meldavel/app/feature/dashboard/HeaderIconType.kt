package com.meldavel.app.feature.dashboard

/**
 * Private to this file, so only code here can use these values.
 */
private enum class HeaderIconType {
    Notification,
    DarkMode
}
