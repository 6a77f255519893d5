/*
 * Lists the workspace's four tabs. Each tab pairs a Persian display title with a rounded Material
 * icon, and the enum's ordinals and entries follow this declaration order.
 */
package com.meldavel.app.feature.contentstudio.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Analytics
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.TextFields
import androidx.compose.ui.graphics.vector.ImageVector

internal enum class WorkspaceTab(val title: String, val icon: ImageVector) {
    Text("متن", Icons.Rounded.TextFields),
    Image("تصویر", Icons.Rounded.Image),
    Video("ویدیو", Icons.Rounded.Movie),
    Analysis("تحلیل", Icons.Rounded.Analytics)
}
