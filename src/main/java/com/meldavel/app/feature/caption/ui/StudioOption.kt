package com.meldavel.app.feature.caption.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Two options are equal only when both title and icon match.
 */
internal data class StudioOption(val title: String, val icon: ImageVector)
