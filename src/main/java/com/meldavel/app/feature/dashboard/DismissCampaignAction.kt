/*
 * Wraps a campaign dismissal as a no-argument function object, so it can be passed wherever a ()
 * -> Unit callback is expected. It captures the campaign, coroutine scope, Compose state holders
 * and installation id at construction, then hands them unchanged to dismissCampaign on every
 * invocation.
 */
package com.meldavel.app.feature.dashboard

import androidx.compose.runtime.MutableState
import com.meldavel.app.ai.provider.AppCampaign
import com.meldavel.app.ai.provider.NotificationItemDto
import kotlinx.coroutines.CoroutineScope

internal class DismissCampaignAction(
    private val activeCampaign: AppCampaign,
    private val coroutineScope: CoroutineScope,
    private val isCampaignDialogVisible: MutableState<Boolean>,
    private val dismissedCampaignId: MutableState<String?>,
    private val remoteNotification: MutableState<NotificationItemDto?>,
    private val installationId: String
) : () -> Unit {
    override fun invoke() {
        dismissCampaign(
            activeCampaign = activeCampaign,
            coroutineScope = coroutineScope,
            isCampaignDialogVisible = isCampaignDialogVisible,
            dismissedCampaignId = dismissedCampaignId,
            remoteNotification = remoteNotification,
            installationId = installationId
        )
    }
}
