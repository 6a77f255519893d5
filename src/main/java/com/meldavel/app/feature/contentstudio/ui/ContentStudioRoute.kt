/*
 * Shows the content studio screen and wires its callbacks and state to ContentStudioViewModel,
 * with a snackbar that reports saved drafts. The opening prompt comes from the navigation topic
 * when one is given; otherwise it is built from a mission that savePendingMission stored in the
 * "growth_coach" preferences. resolvePendingMission reads that mission once, and
 * clearPendingMission then deletes it, so the mission seeds only one visit. All three functions
 * must use the same preference file and keys.
 */
package com.meldavel.app.feature.contentstudio.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.edit
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldavel.app.ai.provider.DashboardMission
import com.meldavel.app.feature.contentstudio.viewmodel.ContentStudioViewModel

/**
 * Both generate and regenerate go to the same generateContent call. Copy actions write plain text
 * to the system clipboard and never touch the view model.
 */
@Composable
fun ContentStudioRoute(
    initialTopic: String = "",
    onBackClick: () -> Unit,
    viewModel: ContentStudioViewModel = viewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so no state updates are processed in
    // the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on initialTopic, so the preferences are read once per topic value rather than on every
    // recomposition. This is why the prompt survives the clearing in the effect below.
    val pendingContent = remember(initialTopic) {
        resolvePendingMission(
            context = context,
            initialTopic = initialTopic
        )
    }

    // Runs after the mission has already been read into pendingContent, so clearing the keys does
    // not change the prompt on screen. Only a mission-derived prompt is cleared. A navigation
    // topic leaves any stored mission in place for a later visit.
    LaunchedEffect(pendingContent) {
        if (pendingContent.fromGrowthCoach) {
            clearPendingMission(context)
        }
    }

    // showSnackbar suspends until the snackbar is dismissed, so the message is reset only after it
    // has been shown. Resetting it to null changes the key, which lets an identical message
    // trigger the effect again later.
    LaunchedEffect(state.savedMessage) {
        val message = state.savedMessage
        if (!message.isNullOrBlank()) {
            snackbarHostState.showSnackbar(message)
            viewModel.clearSavedMessage()
        }
    }

    Scaffold(
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        }
    ) { innerPadding ->
        ContentStudioScreen(
            modifier = Modifier.padding(innerPadding),
            initialTopic = pendingContent.contentPrompt,
            onBackClick = onBackClick,
            onGenerateClick = { request ->
                viewModel.generateContent(request)
            },
            result = state.result,
            isLoading = state.isLoading,
            errorMessage = state.errorMessage,
            onCopyCaption = { caption ->
                clipboard.setText(AnnotatedString(caption))
            },
            onCopyHashtags = { hashtags ->
                clipboard.setText(AnnotatedString(hashtags))
            },
            onSaveDraftClick = {
                viewModel.markAsSaved()
            },
            onRegenerateClick = { request ->
                viewModel.generateContent(request)
            },
            isImageLoading = state.isImageLoading,
            generatedImageUrl = state.generatedImageUrl,
            imageErrorMessage = state.imageErrorMessage,
            onGenerateImageClick = { prompt, style, aspectRatio, quality ->
                viewModel.generateImage(prompt, style, aspectRatio, quality)
            }
        )
    }
}

// Uses the given topic if present, otherwise builds a prompt from the mission stored by the growth coach.
private fun resolvePendingMission(
    context: Context,
    initialTopic: String
): InitialMissionData {
    // A non-blank topic always wins over a stored mission and is trimmed, so "  cats " becomes
    // "cats".
    if (initialTopic.isNotBlank()) {
        return InitialMissionData(
            contentPrompt = initialTopic.trim(),
            fromGrowthCoach = false
        )
    }

    // The file name and key strings here must match savePendingMission and clearPendingMission
    // exactly, or the handoff silently yields an empty prompt.
    val preferences = context.getSharedPreferences("growth_coach", Context.MODE_PRIVATE)

    val title = preferences.getString("pending_mission_title", "")
        .orEmpty()
        .trim()

    val topic = preferences.getString("pending_mission_topic", "")
        .orEmpty()
        .trim()

    val hookSuggestion = preferences.getString("pending_mission_hook", "")
        .orEmpty()
        .trim()

    val scriptSuggestion = preferences.getString("pending_mission_script", "")
        .orEmpty()
        .trim()

    val callToAction = preferences.getString("pending_mission_cta", "")
        .orEmpty()
        .trim()

    val captionSuggestion = preferences.getString("pending_mission_caption", "")
        .orEmpty()
        .trim()

    val hashtags = preferences.getString("pending_mission_hashtags", "")
        .orEmpty()
        .trim()

    // A missing value reads as 0, which the builder below treats as no reward.
    val rewardXp = preferences.getInt("pending_mission_xp", 0)

    // Only these four fields decide whether a mission exists. A mission with only a CTA, caption,
    // hashtags or XP returns an empty prompt with fromGrowthCoach false, so its keys are never
    // cleared.
    val hasMissionData = title.isNotBlank() ||
        topic.isNotBlank() ||
        hookSuggestion.isNotBlank() ||
        scriptSuggestion.isNotBlank()

    if (!hasMissionData) {
        return InitialMissionData(
            contentPrompt = "",
            fromGrowthCoach = false
        )
    }

    // Each present field is added as a labelled section after a blank line, in a fixed order. For
    // example, a blank topic, title "Morning post", hook "Ask" and XP 50 give "Morning post", then
    // the hook section with "Ask", then the reward section ending in "50 XP".
    val prompt = buildString {
        // The topic is used in preference to the title. If both are blank, the prompt begins
        // directly with a "\n\n" section break.
        append(topic.ifBlank { title })

        if (hookSuggestion.isNotBlank()) {
            append("\n\nهوک پیشنهادی: ")
            append(hookSuggestion)
        }

        if (scriptSuggestion.isNotBlank()) {
            append("\n\nسناریوی پیشنهادی: ")
            append(scriptSuggestion)
        }

        if (callToAction.isNotBlank()) {
            append("\n\nدعوت به اقدام: ")
            append(callToAction)
        }

        if (captionSuggestion.isNotBlank()) {
            append("\n\nکپشن اولیه: ")
            append(captionSuggestion)
        }

        if (hashtags.isNotBlank()) {
            append("\n\nهشتگ‌های پیشنهادی: ")
            append(hashtags)
        }

        if (rewardXp > 0) {
            append("\n\nپاداش مأموریت: ")
            append(rewardXp)
            append(" XP")
        }
    }

    return InitialMissionData(
        contentPrompt = prompt,
        fromGrowthCoach = true
    )
}

/**
 * Removes every key written by savePendingMission, including the action key that
 * resolvePendingMission never reads. apply() writes to disk asynchronously.
 */
private fun clearPendingMission(context: Context) {
    val preferences = context.getSharedPreferences("growth_coach", Context.MODE_PRIVATE)

    preferences.edit()
        .remove("pending_mission_title")
        .remove("pending_mission_topic")
        .remove("pending_mission_hook")
        .remove("pending_mission_script")
        .remove("pending_mission_cta")
        .remove("pending_mission_caption")
        .remove("pending_mission_hashtags")
        .remove("pending_mission_xp")
        .remove("pending_mission_action")
        .apply()
}

/** Hands a mission to ContentStudioRoute, which builds its prompt from these keys and then clears them. */
internal fun savePendingMission(context: Context, mission: DashboardMission) {
    // The edit extension applies the changes as one batch when the block ends.
    context.getSharedPreferences("growth_coach", Context.MODE_PRIVATE).edit {
        putString("pending_mission_title", mission.title)
        putString("pending_mission_topic", mission.topic)
        putString("pending_mission_hook", mission.hook)
        putString("pending_mission_script", mission.script)
        putString("pending_mission_cta", mission.cta)
        putString("pending_mission_caption", mission.caption)
        // The hashtags are joined with single spaces and later appear unchanged in the prompt's
        // hashtag section.
        putString("pending_mission_hashtags", mission.hashtags.joinToString(" "))
        putInt("pending_mission_xp", mission.xpReward)
        putString("pending_mission_action", mission.actionKey)
    }
}
