/*
 * Provides stateless building blocks for the dashboard: a refreshing notice, an error card with
 * retry, the online sections, a getting-started card and a grid of quick actions. They keep no
 * state and leave navigation to the caller's lambdas. The online sections turn the response's stat
 * list into a key map and feed DashboardStats, QuickTools and MissionTimelineCard. Suggestion and
 * insight blocks are added only when their lists are non-empty. Two private helpers give the tiles
 * and headings a shared look.
 */
package com.meldavel.app.feature.dashboard.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material.icons.rounded.Insights
import androidx.compose.material.icons.rounded.Lightbulb
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldavel.app.ai.provider.DashboardResponse
import com.meldavel.app.core.components.ui.AICard
import com.meldavel.app.core.components.ui.AIPrimaryButton
import com.meldavel.app.core.components.ui.AISurfaceCard
import com.meldavel.app.core.theme.Purple
import com.meldavel.app.feature.dashboard.DashboardStats
import com.meldavel.app.feature.dashboard.QuickTools

/**
 * Shows a small spinner beside a fixed text and takes no callbacks, so it can sit above content
 * that is still shown.
 */
@Composable
fun DashboardRefreshingNotice() {
    AISurfaceCard(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            Text("در حال به‌روزرسانی داشبورد...", style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Shows the message beside an error icon, with a retry button that calls onRetry as given.
 */
@Composable
fun DashboardInlineError(message: String, onRetry: () -> Unit) {
    AICard(
        modifier = Modifier.fillMaxWidth(),
        containerColor = MaterialTheme.colorScheme.errorContainer,
        contentColor = MaterialTheme.colorScheme.onErrorContainer,
        contentPadding = PaddingValues(16.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Icon(Icons.Rounded.ErrorOutline, contentDescription = null, tint = MaterialTheme.colorScheme.error)
                // weight(1f) gives the message the width left after the icon, so long messages
                // wrap instead of pushing the icon out.
                Text(message, modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
            }
            OutlinedButton(onClick = onRetry) { Text("تلاش دوباره") }
        }
    }
}

/**
 * The analysed page's online dashboard: its stats, quick tools, missions, suggestions and insights.
 */
@Composable
fun DashboardOnlineSections(
    dashboard: DashboardResponse,
    onOpenPlanner: () -> Unit,
    onOpenAIStudio: () -> Unit,
    onOpenAnalyzer: () -> Unit,
    onStartMission: () -> Unit
) {
    // associate keeps the last value when keys repeat. Example: followers "1.2K" and growth "72"
    // give a map read by key below.
    val stats = dashboard.stats.associate { it.key to it.value }
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Missing followers or engagement show "—". A missing growth stat falls back to
        // hero.performance_score as text, for example 85 gives "85", or to "" when hero is null. A
        // null hero also makes bestTime "".
        DashboardStats(
            followers = stats["followers"] ?: "—",
            growthScore = stats["growth"] ?: dashboard.hero?.performance_score?.toString().orEmpty(),
            bestTime = dashboard.hero?.best_time.orEmpty(),
            engagementRate = stats["engagement"] ?: "—"
        )
        DashboardSectionTitle("ابزارهای سریع")
        // The trend, content and hashtag tools all open the AI studio. Only the suggestion tool
        // opens the planner.
        QuickTools(
            tools = dashboard.quick_tools,
            onTrendClick = onOpenAIStudio,
            onContentClick = onOpenAIStudio,
            onHashtagClick = onOpenAIStudio,
            onSuggestionClick = onOpenPlanner
        )
        DashboardSectionTitle("مأموریت‌های امروز")
        // Drawn even for an empty list, since the card shows its own hint when there are no
        // missions.
        MissionTimelineCard(missions = dashboard.missions, onStartMission = onStartMission)
        // The heading is skipped for an empty list. Every suggestion card carries the same button
        // text and opens the AI studio.
        if (dashboard.suggestions.isNotEmpty()) DashboardSectionTitle("پیشنهادهای رشد")
        dashboard.suggestions.forEach { suggestion ->
            DashboardFeatureCard(
                title = suggestion.title,
                description = suggestion.description,
                buttonText = "ساخت محتوا",
                icon = Icons.Rounded.Lightbulb,
                color = Purple,
                onClick = onOpenAIStudio
            )
        }
        if (dashboard.insights.isNotEmpty()) {
            DashboardSectionTitle("بینش‌های پیج")
            // The whole card is one click target that opens the analyzer. All insights share it
            // instead of each having its own action.
            AISurfaceCard(modifier = Modifier.fillMaxWidth().clickable(onClick = onOpenAnalyzer)) {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    dashboard.insights.forEach { insight ->
                        Text(insight.title, modifier = Modifier.fillMaxWidth(), fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
                        Text(
                            insight.description,
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Right,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun DashboardGettingStartedCard(
    hasConnectedAccount: Boolean,
    onOpenAnalyzer: () -> Unit,
    onOpenAIStudio: () -> Unit
) {
    // hasConnectedAccount changes only the headline and body text. Both buttons are shown either
    // way.
    AISurfaceCard(modifier = Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(
                if (hasConnectedAccount) "داشبورد پیج هنوز آماده نیست" else "شروع کن: پیجت را تحلیل کن",
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                if (hasConnectedAccount) "پیج را دوباره تحلیل کن تا آمار، مأموریت‌ها و پیشنهادهای تازه بیایند."
                else "با تحلیل پیج، آمار، بهترین زمان انتشار و مأموریت‌های روزانه اختصاصی‌ات اینجا نمایش داده می‌شود.",
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium
            )
            AIPrimaryButton(text = "تحلیل پیج", onClick = onOpenAnalyzer, modifier = Modifier.fillMaxWidth())
            OutlinedButton(onClick = onOpenAIStudio, modifier = Modifier.fillMaxWidth()) { Text("رفتن به استودیو هوش مصنوعی") }
        }
    }
}

@Composable
fun DashboardQuickActions(
    onOpenAnalyzer: () -> Unit,
    onOpenAIStudio: () -> Unit,
    onOpenPlanner: () -> Unit,
    onOpenProjects: () -> Unit
) {
    // Four tiles in two rows of two. Each tile takes weight(1f), so tiles in a row split its width
    // evenly.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        DashboardSectionTitle("دسترسی سریع")
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            QuickAction("تحلیل پیج", Icons.Rounded.Insights, onOpenAnalyzer, Modifier.weight(1f))
            QuickAction("استودیو AI", Icons.Rounded.AutoAwesome, onOpenAIStudio, Modifier.weight(1f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            QuickAction("برنامه محتوا", Icons.Rounded.CalendarMonth, onOpenPlanner, Modifier.weight(1f))
            QuickAction("پروژه‌ها", Icons.Rounded.FolderOpen, onOpenProjects, Modifier.weight(1f))
        }
    }
}

@Composable
private fun QuickAction(title: String, icon: ImageVector, onClick: () -> Unit, modifier: Modifier) {
    // clickable is appended to the caller's modifier, which carries the weight, so the whole tile
    // responds to taps.
    AISurfaceCard(modifier = modifier.clickable(onClick = onClick)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            // maxLines = 1 keeps the two tiles of a row the same height when a label is long.
            Text(title, fontWeight = FontWeight.Bold, maxLines = 1)
        }
    }
}

@Composable
private fun DashboardSectionTitle(title: String) {
    // The top padding adds space above each heading on top of the parent Column's spacing.
    Text(
        title,
        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
        fontWeight = FontWeight.ExtraBold,
        textAlign = TextAlign.Right,
        style = MaterialTheme.typography.titleMedium
    )
}
