/*
 * Defines four history filters, each pairing the title shown to the user with a rounded Material
 * icon.
 */
package com.meldavel.app.feature.history.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarToday
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Star
import androidx.compose.ui.graphics.vector.ImageVector

internal enum class ProjectFilter(val title: String, val icon: ImageVector) {
    ALL("همه", Icons.Rounded.Folder),
    FAVORITES("ذخیره\u200cشده", Icons.Rounded.Star),
    TODAY("امروز", Icons.Rounded.CalendarToday),
    WEEK("این هفته", Icons.Rounded.Schedule)
}
