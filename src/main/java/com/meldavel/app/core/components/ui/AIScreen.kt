/*
 * Builds the common main-screen layout: a Scaffold that holds an optional top bar, a styled
 * snackbar host and a LazyColumn filled by the caller's lazyContent. The caller can pass a
 * SnackbarHostState to show messages from outside. Otherwise one is remembered per composition.
 * The bottom bar slot is always empty.
 */
package com.meldavel.app.core.components.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A main screen of the app: the app bar (notifications with the unread dot, theme toggle), a
 * snackbar host and a LazyColumn of [lazyContent]. MainScaffold draws the bottom navigation.
 */
@Composable
fun AIScreen(
    title: String,
    subtitle: String = "",
    modifier: Modifier = Modifier,
    isPremium: Boolean = false,
    accent: Boolean = false,
    showTopBar: Boolean = true,
    hasCampaign: Boolean = false,
    onNotifications: () -> Unit = {},
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    contentPadding: PaddingValues = PaddingValues(16.dp),
    verticalContentSpacing: Dp = 12.dp,
    lazyContent: LazyListScope.() -> Unit
) {
    // Zero window insets mean the Scaffold adds no system-bar padding of its own, so innerPadding
    // reflects only the top bar. The accent flag switches the background to surfaceVariant.
    Scaffold(
        modifier = modifier,
        containerColor = if (accent) MaterialTheme.colorScheme.surfaceVariant else MaterialTheme.colorScheme.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        topBar = if (showTopBar) {
            {
                // weight(1f) gives the app bar all the width left after the optional premium mark.
                Row(
                    modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The unread dot follows hasCampaign. The back button is always hidden, while
                    // notifications and the theme toggle are always shown.
                    AIAppBar(
                        title = title,
                        description = subtitle,
                        modifier = Modifier.weight(1f),
                        showBack = false,
                        showNotifications = true,
                        showThemeToggle = true,
                        hasUnreadNotifications = hasCampaign,
                        onNotifications = onNotifications
                    )
                    // Premium users get the AI mark beside the bar.
                    if (isPremium) ComposableSingletonsAIScreen.premiumMark()
                }
            }
        } else {
            // A hidden top bar still fills the slot, with an empty composable, so innerPadding has
            // no top inset and the list starts at the top edge.
            ComposableSingletonsAIScreen.emptyTopBar
        },
        bottomBar = ComposableSingletonsAIScreen.emptyBottomBar,
        snackbarHost = {
            SnackbarHost(snackbarHostState, snackbar = ComposableSingletonsAIScreen.snackbar)
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(verticalContentSpacing),
            content = lazyContent
        )
    }
}
