/*
 * Draws an animated header row: a round leading icon, a right-aligned title with an optional
 * one-line description, and up to three round action buttons. AIAppBar holds the only state, a
 * visibility flag that is switched on once so the row fades and slides in. It reads the dark-mode
 * flag from ThemeManager and passes it down. The theme button writes the inverted flag back to the
 * same ThemeManager value. The private helpers only lay out 42dp circular surfaces around
 * IconButtons, and the notification helper adds an optional badge dot.
 */
package com.meldavel.app.core.components.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.LightMode
import androidx.compose.material.icons.rounded.NightlightRound
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldavel.app.core.theme.ThemeManager

@Composable
fun AIAppBar(
    title: String,
    description: String,
    onBack: () -> Unit = {},
    onAction: () -> Unit = {},
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    showAction: Boolean = false,
    showNotifications: Boolean = false,
    showThemeToggle: Boolean = false,
    hasUnreadNotifications: Boolean = false,
    onNotifications: () -> Unit = {}
) {
    // This starts false so that AnimatedVisibility has a hidden state to animate from when the
    // header first appears.
    var visible by remember { mutableStateOf(false) }
    // The value is read once per composition. Both the icon choice and the content description of
    // the theme button depend on this captured value.
    val darkMode = ThemeManager.darkMode.value

    // With the key Unit, this effect runs only when the header enters composition, so later
    // recompositions do not replay the entrance.
    LaunchedEffect(Unit) {
        visible = true
    }

    // The caller's modifier goes on this wrapper, not on the inner Row. Both animations last 320
    // ms. The slide starts one third of the height above its final place: for a 60px header it
    // begins at -20px and moves down to 0.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier.fillMaxWidth(),
        enter = fadeIn(animationSpec = tween(320)) +
            slideInVertically(animationSpec = tween(320)) { fullHeight -> -fullHeight / 3 }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AIAppBarLeadingIcon(
                showBack = showBack,
                darkMode = darkMode,
                onBack = onBack
            )
            Spacer(modifier = Modifier.size(11.dp))
            // weight(1f) gives the text column all the width left after the fixed 42dp buttons and
            // the 11dp and 12dp spacers, so a long title is cut to one line instead of pushing the
            // buttons out.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Right,
                    maxLines = 1,
                    color = MaterialTheme.colorScheme.onBackground
                )

                // An empty or whitespace-only description adds no second line, so the title is the
                // only text shown.
                if (description.isNotBlank()) {
                    Text(
                        text = description,
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Right,
                        maxLines = 1,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            Spacer(modifier = Modifier.size(12.dp))
            // The buttons appear in a fixed order: notifications, theme toggle, then action. Each
            // appears only when its flag is set, and they are spaced 8dp apart.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showNotifications) {
                    NotificationHeaderButton(
                        hasUnread = hasUnreadNotifications,
                        onClick = onNotifications
                    )
                }
                if (showThemeToggle) {
                    // The click inverts the stored ThemeManager value rather than the captured
                    // darkMode, so it reads the flag as it is at click time.
                    HeaderActionButton(onClick = { ThemeManager.darkMode.value = !ThemeManager.darkMode.value }) {
                        Icon(
                            if (darkMode) Icons.Rounded.LightMode else Icons.Rounded.DarkMode,
                            if (darkMode) "فعال‌کردن حالت روشن" else "فعال‌کردن حالت تاریک",
                            modifier = Modifier.size(21.dp),
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
                if (showAction) {
                    HeaderActionButton(onClick = onAction, content = ComposableSingletonsAIAppBar.helpIcon)
                }
            }
        }
    }
}

@Composable
private fun AIAppBarLeadingIcon(
    showBack: Boolean,
    darkMode: Boolean,
    onBack: () -> Unit
) {
    // The 42dp circle matches HeaderActionButton, so the icons at both ends of the row have the
    // same size.
    Surface(
        modifier = Modifier.size(42.dp),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.82f)
    ) {
        // When showBack is false, the button is disabled and the click lambda does nothing. In
        // that case the icon changes to a decorative one, at 21dp instead of 22dp.
        IconButton(
            onClick = {
                if (showBack) onBack()
            },
            enabled = showBack
        ) {
            Icon(
                if (showBack) Icons.Rounded.ArrowForward else Icons.Rounded.NightlightRound,
                if (showBack) "بازگشت" else "MeldaVel",
                modifier = Modifier.size(if (showBack) 22.dp else 21.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

@Composable
private fun NotificationHeaderButton(
    hasUnread: Boolean,
    onClick: () -> Unit
) {
    // The badge is drawn after the button, so it sits on top of it.
    Box(contentAlignment = Alignment.TopStart) {
        HeaderActionButton(onClick = onClick, content = ComposableSingletonsAIAppBar.notificationsIcon)
        if (hasUnread) {
            // Anchored at TopEnd and offset 3dp inward and down, the 9dp dot stays inside the 42dp
            // circle.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-3).dp, y = 3.dp)
                    .size(9.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.error)
            )
        }
    }
}

@Composable
private fun HeaderActionButton(
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // The same shape and size as the leading icon, but filled with surfaceVariant at 80% alpha
    // instead of primaryContainer.
    Surface(
        modifier = Modifier.size(42.dp),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.80f)
    ) {
        IconButton(onClick = onClick) {
            content()
        }
    }
}
