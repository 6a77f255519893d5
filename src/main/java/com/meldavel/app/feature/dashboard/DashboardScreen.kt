/*
 * Builds Home from several sources. It reads the subscription state and the latest analysis from
 * their shared stores, loads the view model's dashboard for the page analysed last, and fetches
 * campaigns and notifications from the backend when the screen enters composition. The first
 * campaign not dismissed takes the dialog. Otherwise the top notification is turned into an
 * AppCampaign, so one dialog and one set of callbacks serve both. Clicks and dismissals close the
 * dialog and report an event through sendCampaignEvent, which picks the notification or campaign
 * endpoint by comparing ids. They then navigate or hide the item.
 */
package com.meldavel.app.feature.dashboard

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldavel.app.ai.provider.AppCampaign
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.BackendAuthorization
import com.meldavel.app.ai.provider.CampaignEventRequest
import com.meldavel.app.ai.provider.NotificationEventRequest
import com.meldavel.app.ai.provider.NotificationItemDto
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.core.subscription.SubscriptionManager
import com.meldavel.app.core.theme.ThemeManager
import com.meldavel.app.feature.analyzer.AnalyzeV5Store
import com.meldavel.app.feature.dashboard.components.DashboardContent
import com.meldavel.app.feature.history.repository.HistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Home: the online dashboard of the page last analysed, the user's plan, and the app's campaigns.
 * The top campaign opens in a dialog; when there is none, the newest notification takes its place
 * behind the bell.
 */
@Composable
fun DashboardScreen(onNavigate: (String) -> Unit) {
    val context = LocalContext.current
    // remember makes initialize run on the first composition only, not on every recomposition; its
    // result is not used.
    remember { SubscriptionManager.initialize(context.applicationContext as Application) }
    val viewModel: DashboardViewModel = viewModel()
    val subscription by SubscriptionManager.state.collectAsState()
    val latestAnalysis by AnalyzeV5Store.latestResult.collectAsState()
    val analysisRevision by AnalyzeV5Store.revision.collectAsState()
    // Starts empty and is filled by the revision effect below before the first dashboard load.
    var analyzedUsername by remember { mutableStateOf("") }
    val coroutineScope = rememberCoroutineScope()
    val installationId = SubscriptionManager.installationId
    // These states live only as long as this composition. dismissedCampaignId holds a single id,
    // and the filters below exclude just that one.
    var campaigns by remember { mutableStateOf(emptyList<AppCampaign>()) }
    val isCampaignDialogVisible = remember { mutableStateOf(false) }
    val dismissedCampaignId = remember { mutableStateOf<String?>(null) }
    val remoteNotification = remember { mutableStateOf<NotificationItemDto?>(null) }

    // A new analysis bumps the revision, so Home follows the page analysed last.
    LaunchedEffect(analysisRevision) {
        // Prefers the username of the result in memory and falls back to the saved one. The
        // dashboard is then reloaded for whichever wins.
        analyzedUsername = AnalyzeV5Store.latestResult.value?.username ?: AnalyzeV5Store.getSavedUsername(context)
        viewModel.loadDashboard(analyzedUsername)
    }
    LaunchedEffect(Unit) {
        // A thrown call is swallowed by runCatching, and a response without success is ignored.
        // Either way campaigns stays empty, so Home shows no campaign rather than an error.
        runCatching { BackendApiProvider.api.getCampaigns(BackendAuthorization.bearerToken(), installationId) }
            .onSuccess { response -> if (response.success) campaigns = response.campaigns.sortedWith(AppCampaignPriorityComparator()) }
        // The list is sorted and only its first item is kept. An empty list or a failed call
        // leaves null, and then no notification stands in for a campaign.
        runCatching { BackendApiProvider.api.getNotifications(BackendAuthorization.bearerToken(), "free", null, 50) }
            .onSuccess { response ->
                remoteNotification.value = response.items
                    .sortedWith(NotificationCreatedAtComparator(NotificationPriorityComparator()))
                    .firstOrNull()
            }
    }

    // Example: campaigns [A, B] with A dismissed gives B. With only [A] and A dismissed, the
    // result is null, so activeCampaign falls back to the notification.
    val topCampaign = campaigns.firstOrNull { it.id != dismissedCampaignId.value }
    val activeCampaign = topCampaign ?: remoteNotification.value?.asCampaign()
    // A campaign opens by itself once it arrives; a notification only from the bell.
    LaunchedEffect(topCampaign?.id) {
        // Keyed on the id, so a new top campaign reopens the dialog, for example B after A is
        // dismissed. A null top campaign leaves the visibility unchanged.
        if (topCampaign != null) isCampaignDialogVisible.value = true
    }
    val onHeaderIconClick: (HeaderIconType) -> Unit = { type ->
        when (type) {
            // With nothing to show, the bell goes to the notifications screen instead of opening
            // an empty dialog.
            HeaderIconType.Notification ->
                if (activeCampaign != null) isCampaignDialogVisible.value = true else onNavigate(MainRoutes.Notifications)
            HeaderIconType.DarkMode -> ThemeManager.toggle()
        }
    }

    // campaignCount adds one for a notification. Example: three campaigns, one of them dismissed,
    // plus a notification gives 2 + 1 = 3.
    DashboardContent(
        uiState = viewModel.uiState.value,
        analyzedUsername = analyzedUsername,
        onRetry = RefreshDashboardAction(viewModel),
        onOpenAIStudio = { onNavigate(MainRoutes.AIStudio) },
        onOpenAnalyzer = { onNavigate(MainRoutes.InstagramAnalyzer) },
        onOpenPlanner = { onNavigate(MainRoutes.Planner) },
        onOpenProjects = { onNavigate(MainRoutes.History) },
        onOpenSubscription = { onNavigate(MainRoutes.Subscription) },
        onStartMission = { onNavigate(MainRoutes.contentStudioDestination()) },
        isPremium = subscription.isPremium,
        planTitle = subscription.plan.title,
        projectCount = HistoryRepository.all().size,
        followerCount = latestAnalysis?.followersCount ?: 0,
        campaign = activeCampaign,
        showCampaign = isCampaignDialogVisible.value,
        campaignCount = campaigns.count { it.id != dismissedCampaignId.value } + if (remoteNotification.value != null) 1 else 0,
        onNotificationClick = { onHeaderIconClick(HeaderIconType.Notification) },
        onCampaignClick = {
            activeCampaign?.let { campaign ->
                isCampaignDialogVisible.value = false
                // The event is sent without being awaited, so navigation below does not wait for
                // the network.
                coroutineScope.launch { sendCampaignEvent(campaign, remoteNotification.value, installationId, "click") }
                // The route comes from the server; one the app doesn't have opens nothing.
                val route = if (campaign.actionType == "route" && campaign.actionValue.isNotBlank()) campaign.actionValue else MainRoutes.Notifications
                // A notification converted by asCampaign always has actionType "route", so its
                // targetRoute is used. A blank route falls back to the notifications screen.
                runCatching { onNavigate(route) }
            }
        },
        onCampaignDismiss = {
            activeCampaign?.let { campaign ->
                DismissCampaignAction(campaign, coroutineScope, isCampaignDialogVisible, dismissedCampaignId, remoteNotification, installationId)()
            }
        },
        onCampaignDialogDismiss = { isCampaignDialogVisible.value = false }
    )
}

/**
 * Hides the campaign for good: the server records the dismissal for this installation and stops
 * listing it. A notification shown in the campaign's place is dismissed as a notification.
 */
internal fun dismissCampaign(
    activeCampaign: AppCampaign,
    coroutineScope: CoroutineScope,
    isCampaignDialogVisible: MutableState<Boolean>,
    dismissedCampaignId: MutableState<String?>,
    remoteNotification: MutableState<NotificationItemDto?>,
    installationId: String
) {
    isCampaignDialogVisible.value = false
    // Read before the next line may clear it, so the event below still sees the notification and
    // goes to the notification endpoint.
    val notification = remoteNotification.value
    // A matching id means the dialog showed the notification, so only that is cleared. Any other
    // id is recorded as the dismissed campaign.
    if (notification?.id == activeCampaign.id) remoteNotification.value = null else dismissedCampaignId.value = activeCampaign.id
    coroutineScope.launch { sendCampaignEvent(activeCampaign, notification, installationId, "dismiss") }
}

/**
 * Failures are swallowed and the response is ignored, so a lost event never reaches the UI.
 */
private suspend fun sendCampaignEvent(campaign: AppCampaign, notification: NotificationItemDto?, installationId: String, eventType: String) {
    runCatching {
        // The endpoint is chosen by id alone. A campaign whose id equals the current
        // notification's id is reported as a notification event.
        if (notification?.id == campaign.id) {
            BackendApiProvider.api.sendNotificationEvent(BackendAuthorization.bearerToken(), campaign.id, NotificationEventRequest(eventType))
        } else {
            BackendApiProvider.api.sendCampaignEvent(BackendAuthorization.bearerToken(), CampaignEventRequest(campaign.id, installationId, eventType))
        }
    }
}

/**
 * Nullable button text and route become empty strings. actionType is fixed to "route", so the
 * click handler treats targetRoute as a destination.
 */
private fun NotificationItemDto.asCampaign() = AppCampaign(
    id = id,
    title = title,
    message = body,
    buttonText = buttonText.orEmpty(),
    actionType = "route",
    actionValue = targetRoute.orEmpty(),
    dismissible = dismissible,
    priority = priority
)
