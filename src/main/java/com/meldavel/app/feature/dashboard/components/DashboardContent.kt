/*
 * Builds the dashboard screen as a lazy list and, when asked, a campaign dialog on top of it.
 * Which list items appear depends on three parts of uiState: isLoading, dashboard and error. The
 * screen has no state of its own: every click is passed up through the callback parameters. The
 * dialog is composed beside AIScreen, and both campaign flags must hold for it to show. Its close
 * icon, its action button and outside/back dismissal each report to a different callback.
 */
package com.meldavel.app.feature.dashboard.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.meldavel.app.ai.provider.AppCampaign
import com.meldavel.app.core.components.ui.AIScreen
import com.meldavel.app.core.theme.AppSpacing
import com.meldavel.app.feature.dashboard.DashboardUiState

@Composable
fun DashboardContent(
    uiState: DashboardUiState,
    analyzedUsername: String,
    onRetry: () -> Unit,
    onOpenAIStudio: () -> Unit,
    onOpenAnalyzer: () -> Unit,
    onOpenPlanner: () -> Unit,
    onOpenProjects: () -> Unit,
    onOpenSubscription: () -> Unit,
    onStartMission: () -> Unit,
    isPremium: Boolean,
    planTitle: String,
    projectCount: Int,
    followerCount: Int,
    campaign: AppCampaign?,
    showCampaign: Boolean,
    campaignCount: Int,
    onNotificationClick: () -> Unit,
    onCampaignClick: () -> Unit,
    onCampaignDismiss: () -> Unit,
    onCampaignDialogDismiss: () -> Unit
) {
    // When dashboard is null, hero is null too, so every hero field below falls back to null or
    // false.
    val dashboard = uiState.dashboard
    val hero = dashboard?.hero
    // showCampaign alone is not enough: if campaign is null, no dialog is composed. Dialog opens
    // its own window, so composing it before AIScreen does not place it inside the screen layout.
    if (showCampaign && campaign != null) {
        CampaignDetailsDialog(
            campaign = campaign,
            onCampaignClick = onCampaignClick,
            onDismissRequest = onCampaignDialogDismiss,
            onCampaignDismiss = onCampaignDismiss
        )
    }
    // The screen chrome always receives isPremium = false. The isPremium parameter reaches only
    // the hero. The notification badge lights when either source reports a campaign, e.g.
    // campaignCount 0 with a non-null campaign gives true.
    AIScreen(
        title = "داشبورد",
        subtitle = "نمای کلی آمار و پیشرفت پیج",
        isPremium = false,
        accent = false,
        showTopBar = true,
        hasCampaign = campaignCount > 0 || campaign != null,
        onNotifications = onNotificationClick,
        contentPadding = PaddingValues(
            start = AppSpacing.md,
            top = 6.dp,
            end = AppSpacing.md,
            bottom = AppBottomNavSpacing
        ),
        verticalContentSpacing = 16.dp,
        lazyContent = {
                if (uiState.isLoading && dashboard == null) {
                    // The skeleton replaces everything only on a first load with nothing cached. A
                    // reload with an existing dashboard takes the else branch, so the old content
                    // stays visible.
                    item(key = "dashboard_skeleton") {
                        DashboardSkeleton()
                    }
                } else {
                    // The hero is shown even without a dashboard. Its score and best time are then
                    // null, and isConnected is false.
                    item(key = "dashboard_hero") {
                        // A blank username switches the title and subtitle to generic
                        // prompts.
                        PremiumDashboardHero(
                            username = analyzedUsername,
                            title = if (analyzedUsername.isNotBlank()) "@$analyzedUsername" else "مرکز کنترل پیج",
                            subtitle = if (analyzedUsername.isNotBlank()) "آخرین وضعیت ثبت‌شده پیج در یک نگاه" else "برای فعال شدن آمار اختصاصی، ابتدا پیج را تحلیل کن.",
                            score = hero?.performance_score,
                            bestTime = hero?.best_time,
                            isConnected = hero?.account_connected == true,
                            isPremium = isPremium,
                            planTitle = planTitle,
                            projectCount = projectCount,
                            followerCount = followerCount,
                            onOpenSubscription = onOpenSubscription,
                            onAnalyzeClick = onOpenAnalyzer
                        )
                    }
                    // In this branch isLoading can only be true when dashboard is non-null. So
                    // this notice marks a refresh over stale data, never a first load.
                    if (uiState.isLoading) {
                        item(key = "dashboard_refresh_loading") { DashboardRefreshingNotice() }
                    }
                    // A null or blank error adds no item. A real message appears above whatever
                    // dashboard is still cached, so a failed refresh does not hide old statistics.
                    uiState.error?.takeIf { it.isNotBlank() }?.let { message ->
                        item(key = "dashboard_error") {
                            DashboardInlineError(message = message, onRetry = onRetry)
                        }
                    }
                    // Exactly one of the statistics section or the getting-started card is added,
                    // chosen by whether dashboard data exists.
                    if (dashboard != null) {
                        item(key = "dashboard_statistics") {
                            DashboardOnlineSections(
                                dashboard = dashboard,
                                onOpenPlanner = onOpenPlanner,
                                onOpenAIStudio = onOpenAIStudio,
                                onOpenAnalyzer = onOpenAnalyzer,
                                onStartMission = onStartMission
                            )
                        }
                    } else {
                        // hasConnectedAccount comes from a non-blank analyzedUsername, not from
                        // hero.account_connected, which is unavailable here anyway because
                        // dashboard is null.
                        item(key = "dashboard_getting_started") {
                            DashboardGettingStartedCard(
                                hasConnectedAccount = analyzedUsername.isNotBlank(),
                                onOpenAnalyzer = onOpenAnalyzer,
                                onOpenAIStudio = onOpenAIStudio
                            )
                        }
                    }
                    // Quick actions appear in every non-skeleton state, so navigation stays
                    // reachable even when loading has failed.
                    item(key = "dashboard_quick_actions") {
                        DashboardQuickActions(
                            onOpenAnalyzer = onOpenAnalyzer,
                            onOpenAIStudio = onOpenAIStudio,
                            onOpenPlanner = onOpenPlanner,
                            onOpenProjects = onOpenProjects
                        )
                    }
                    // All item keys in this list are distinct literals. Compose lazy lists reject
                    // duplicate keys, so any new item needs its own key.
                    item(key = "dashboard_bottom_safe_space") {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
        }
    )
}

/**
 * Shows one campaign in a centered card that fades in and then scales up. onDismissRequest
 * receives outside taps and the back press, onCampaignDismiss receives the close icon, and
 * onCampaignClick receives the main button.
 */
@Composable
private fun CampaignDetailsDialog(
    campaign: AppCampaign,
    onCampaignClick: () -> Unit,
    onDismissRequest: () -> Unit,
    onCampaignDismiss: () -> Unit
) {
    // Both animation values are remembered without keys, so they keep their current values across
    // recompositions. They start at 95% size and fully transparent.
    val scale = remember { Animatable(0.95f) }
    val alpha = remember { Animatable(0f) }
    // Keyed on campaign.id, so the entrance runs again only when a different campaign id arrives.
    LaunchedEffect(campaign.id) {
        // animateTo suspends, so the two steps run in order. The fade finishes in 180 ms first,
        // and only then does the spring scale from 0.95 to 1.
        alpha.animateTo(1f, tween(durationMillis = 180))
        scale.animateTo(1f, spring())
    }
    // Turning off the platform default width lets the card's own modifiers decide its width. A
    // 400dp-wide window gives 352dp, and a 600dp window would give 528dp, capped to 380dp.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Card(
            modifier = Modifier.fillMaxWidth(0.88f).widthIn(max = 380.dp).scale(scale.value).alpha(alpha.value),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        ) {
            Column {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.primaryContainer
                ) {
                    // The weighted spacer pushes the title to the far end of the row, with the
                    // close icon at the start. In a right-to-left layout the start is the right
                    // edge.
                    Row(
                        modifier = Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // ضربدر کمپین را برای همیشه کنار می‌گذارد، کلیک‌های دیگر (هدر/کارت) نه.
                        IconButton(onClick = onCampaignDismiss) { Icon(Icons.Outlined.Close, contentDescription = "بستن") }
                        Spacer(Modifier.weight(1f))
                        Text("اعلان جدید", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                    }
                }
                Column(modifier = Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(campaign.title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(16.dp))
                    Text(campaign.message, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(24.dp))
                    Button(onClick = onCampaignClick, modifier = Modifier.fillMaxWidth().height(52.dp), shape = RoundedCornerShape(16.dp)) {
                        // A blank buttonText falls back to a fixed default label, so the button is
                        // never left empty.
                        Text(if (campaign.buttonText.isBlank()) "مشاهده" else campaign.buttonText)
                    }
                }
            }
        }
    }
}

/**
 * Used as the list's bottom content padding. The 16dp spacer item adds more space after the last
 * real item.
 */
private val AppBottomNavSpacing = 72.dp
