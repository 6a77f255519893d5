/*
 * Fixed dp elevation steps, from flat Level0 up to Level4.
 */
package com.meldavel.app.core.theme

import androidx.compose.ui.unit.dp

object AppElevation {

    val Level0 = 0.dp
    val Level1 = 2.dp
    val Level2 = 6.dp
    val Level3 = 10.dp
    val Level4 = 16.dp
}
