/*
 * Lists the output tabs shown in the workspace, each pairing a display title with a rounded
 * Material icon.
 */
package com.meldavel.app.feature.contentstudio.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Analytics
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.TrackChanges
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Declaration order fixes each constant's ordinal and the entries order, so reordering constants
 * changes any iteration over them.
 */
internal enum class OutputTab(val title: String, val icon: ImageVector) { ANALYSIS("تحلیل", Icons.Rounded.Analytics), STRATEGY("استراتژی", Icons.Rounded.TrackChanges), CONTENT("محتوا", Icons.Rounded.Description), VISUAL("تصویر", Icons.Rounded.Image) }
