package com.meldavel.app.feature.caption.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private to this file. Two options are equal only when both title and icon match.
 */
private data class StudioOption(val title: String, val icon: ImageVector)
