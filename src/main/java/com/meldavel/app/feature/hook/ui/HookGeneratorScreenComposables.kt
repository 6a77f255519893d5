/*
 * Holds reusable composable lambdas for the hook generator screen: a placeholder text, a
 * back-arrow icon tinted with the theme's primary color, and a button body made of an icon, an 8dp
 * gap and a label. Because they are top-level values, each lambda is created once and shared by
 * every caller.
 */
package com.meldavel.app.feature.hook.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Placeholder text for the hook topic input field
internal val hookExamplePlaceholder: @Composable() () -> Unit = {
        Text("مثلاً افتتاح کافه")
    }

/**
 * With contentDescription set to null, accessibility services get no label from this icon, so any
 * label must come from the enclosing button.
 */
internal val backNavigationIcon: @Composable() () -> Unit = {
            Icon(
                Icons.Rounded.ArrowBack,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
        }

// Content of the "generate hook" button
internal val generateHookButtonContent: @Composable() RowScope.() -> Unit = {
                Icon(
                    Icons.Rounded.AutoAwesome,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onPrimary
                )
                Spacer(Modifier.width(8.dp))
                Text("تولید هوک", color = MaterialTheme.colorScheme.onPrimary)
            }
