/*
 * Renders the missions inside one card, in the order given. Entries are separated by dividers,
 * with chips for the time and for any positive XP. Completion is kept only in local state as a
 * list of indices, so it is not saved anywhere in this code and resets whenever the missions list
 * changes. Starting a mission calls savePendingMission before onStartMission, so the mission is
 * stored before the caller navigates.
 */
package com.meldavel.app.feature.dashboard.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldavel.app.ai.provider.DashboardMission
import com.meldavel.app.feature.contentstudio.ui.savePendingMission
import com.meldavel.app.core.components.ui.AIChip
import com.meldavel.app.core.components.ui.AISurfaceCard

/**
 * The day's missions in time order. "شروع مأموریت" hands the mission to the content studio through
 * the growth_coach keys it reads once, then opens it; "انجام شد" marks the mission done.
 */
@Composable
fun MissionTimelineCard(missions: List<DashboardMission>, onStartMission: () -> Unit) {
    val context = LocalContext.current
    // Keyed on missions, so a new or unequal list clears done. Entries are tracked by position,
    // not by mission.
    val done = remember(missions) { mutableStateListOf<Int>() }
    AISurfaceCard(modifier = Modifier.fillMaxWidth()) {
        // Drawn above the Column, which is then empty and adds nothing.
        if (missions.isEmpty()) noMissionsHint()
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            missions.forEachIndexed { index, mission ->
                if (index > 0) HorizontalDivider()
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    AIChip(mission.time)
                    // A reward of zero or less shows no XP chip, only the time.
                    if (mission.xpReward > 0) AIChip("+${mission.xpReward} XP")
                }
                Text(mission.title, modifier = Modifier.fillMaxWidth(), fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Right)
                Text(
                    mission.subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.bodySmall
                )
                // A finished mission shows the done message in place of both buttons, so it cannot
                // be started or marked twice.
                if (index in done) {
                    missionDoneMessage()
                } else {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(
                            onClick = { savePendingMission(context, mission); onStartMission() },
                            modifier = Modifier.weight(1f),
                            content = startMissionButtonContent
                        )
                        // Appending to the snapshot list triggers recomposition, which swaps this
                        // entry's buttons for the done message.
                        OutlinedButton(onClick = { done += index }, modifier = Modifier.weight(1f), content = markDoneButtonContent)
                    }
                }
            }
        }
    }
}
