/*
 * Provides the search bar's search icon as one stored composable lambda, tinted with the theme's
 * primary color.
 */
package com.meldavel.app.core.components.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAISearchBar {

    /**
     * The null contentDescription makes accessibility services treat this icon as decorative and
     * skip it.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Search,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
