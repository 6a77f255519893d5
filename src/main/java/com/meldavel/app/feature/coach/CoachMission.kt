/*
 * Describes one coach mission; its id is the string the done-missions set holds when toggled.
 */
package com.meldavel.app.feature.coach

import androidx.compose.ui.graphics.vector.ImageVector

internal data class CoachMission(
    val id: String,
    val title: String,
    val description: String,
    val xp: Int,
    val icon: ImageVector,
    val actionLabel: String,
    val action: CoachAction
)
