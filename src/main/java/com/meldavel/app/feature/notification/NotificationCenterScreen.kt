package com.meldavel.app.feature.notification

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldavel.app.core.components.ui.AIAppBar
import com.meldavel.app.core.components.ui.AIChip
import com.meldavel.app.core.components.ui.AISurfaceCard
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.data.local.SessionManager

/**
 * Server notifications and support-ticket updates, each group apart; a click reports it and opens
 * its route, and a dismissible one can be removed.
 */
@Composable
fun NotificationCenterScreen(sessionManager: SessionManager, onNavigate: (String) -> Unit, onBack: () -> Unit) {
    val viewModel: NotificationCenterViewModel = viewModel(factory = NotificationCenterViewModel.factory(sessionManager))
    val notifications by viewModel.notifications.collectAsState()
    LaunchedEffect(Unit) { viewModel.loadNotifications() }
    val (support, server) = notifications.partition { it.source == NotificationSource.SUPPORT }
    val open: (AppNotification) -> Unit = { notification ->
        viewModel.onNotificationClick(notification)
        notification.destination()?.let(onNavigate)
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { AIAppBar(title = "اعلان‌ها", description = "پیام‌های برنامه و پاسخ‌های پشتیبانی", onBack = onBack) }
        if (notifications.isEmpty()) {
            item { Text("فعلاً اعلانی برای نمایش نیست.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
        notificationSection("پاسخ‌های پشتیبانی", support, open, viewModel::dismissNotification)
        notificationSection("اعلان‌های برنامه", server, open, viewModel::dismissNotification)
    }
}

private fun LazyListScope.notificationSection(
    title: String,
    notifications: List<AppNotification>,
    onOpen: (AppNotification) -> Unit,
    onDismiss: (AppNotification) -> Unit,
) {
    if (notifications.isEmpty()) return
    item { Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
    items(notifications, key = { "${it.source}:${it.id}" }) { notification ->
        AISurfaceCard(Modifier.fillMaxWidth().clickable { onOpen(notification) }) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(notification.title, fontWeight = FontWeight.Bold)
                        if (notification.isUnread) AIChip("جدید")
                    }
                    Text(notification.message, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    notification.buttonText?.let { Text(it, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold) }
                }
                if (notification.isDismissible) {
                    IconButton(onClick = { onDismiss(notification) }) { Icon(Icons.Rounded.Close, contentDescription = "حذف اعلان") }
                }
            }
        }
    }
}

/** The route strings of MainRoutes (argument names left out), without their query part. */
private val mainRoutes: Set<String> = MainRoutes::class.java.declaredFields
    .filter { it.type == String::class.java && !it.name.endsWith("Argument") }
    .map { (it.get(null) as String).substringBefore('?') }
    .toSet()

/** Support updates open Support; others open their targetRoute when it names a route of MainRoutes. */
private fun AppNotification.destination(): String? =
    if (source == NotificationSource.SUPPORT) MainRoutes.Support
    else targetRoute?.trim()?.takeIf { it.isNotEmpty() && it.substringBefore('?') in mainRoutes }
