/*
 * Holds one tool entry's display text, optional badge, icon and destination; preset defaults to
 * null and enabled defaults to true.
 */
package com.meldavel.app.feature.aistudio.ui

import androidx.compose.ui.graphics.vector.ImageVector

internal data class AIStudioTool(
    val key: String,
    val title: String,
    val description: String,
    val actionText: String,
    val badge: String?,
    val icon: ImageVector,
    val destination: AIStudioDestination,
    val preset: String? = null,
    val enabled: Boolean = true,
)
