/*
 * Shared spacing scale in dp, rising from 2dp to 56dp.
 */
package com.meldavel.app.core.theme

import androidx.compose.ui.unit.dp

object AppSpacing {

    val xxs = 2.dp
    val xs = 4.dp
    val sm = 8.dp
    val md = 16.dp
    val lg = 24.dp
    val xl = 32.dp
    val xxl = 40.dp
    val xxxl = 56.dp
}
