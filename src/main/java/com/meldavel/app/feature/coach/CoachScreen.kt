/*
 * A growth-coach screen shown as one LazyColumn: a header, a hero card, an insight card,
 * opportunities, progress, a daily-missions card and then one card per entry in coachMissions.
 * Done state comes from AiCoachViewModel's uiState as a set of mission ids. Toggling a card calls
 * toggleMissionDone with that mission's id, and the card reflects the new set when the state flow
 * emits. Action buttons turn a mission's CoachAction into a route string through route() and pass
 * it to onNavigate. The remaining composables are small internal building blocks: chips, labelled
 * rows, a percentage bar and a checked row.
 */
package com.meldavel.app.feature.coach

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.CheckCircleOutline
import androidx.compose.material.icons.rounded.Insights
import androidx.compose.material.icons.rounded.School
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldavel.app.core.components.ui.AICard
import com.meldavel.app.core.components.ui.AIChip
import com.meldavel.app.core.components.ui.AISurfaceCard
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.core.theme.Green

/** The coach's missions, one for each section a CoachAction opens. */
internal val coachMissions = listOf(
    CoachMission(
        id = "academy_rules",
        title = "یک درس از آکادمی بخوان",
        description = "قانون‌ها و نکته‌های تازه اینستاگرام را مرور کن تا پیجت امن بماند.",
        xp = 10,
        icon = Icons.Rounded.School,
        actionLabel = "ورود به آکادمی",
        action = CoachAction.Academy
    ),
    CoachMission(
        id = "analyze_page",
        title = "پیجت را تحلیل کن",
        description = "نقاط قوت و ضعف پیج را ببین تا بدانی امروز روی چه چیزی کار کنی.",
        xp = 20,
        icon = Icons.Rounded.Insights,
        actionLabel = "تحلیل پیج",
        action = CoachAction.Analyzer
    ),
    CoachMission(
        id = "plan_week",
        title = "برنامه انتشار هفته را بچین",
        description = "سه محتوای این هفته را در تقویم محتوا زمان‌بندی کن.",
        xp = 15,
        icon = Icons.Rounded.CalendarMonth,
        actionLabel = "باز کردن تقویم",
        action = CoachAction.Planner
    ),
    CoachMission(
        id = "create_reel",
        title = "یک ریلز آموزشی بساز",
        description = "هوک، سناریو و کپشن یک ریلز کوتاه را در استودیو محتوا آماده کن.",
        xp = 25,
        icon = Icons.Rounded.AutoAwesome,
        actionLabel = "ساخت محتوا",
        action = CoachAction.Studio
    )
)

/**
 * The when has no else branch, so the compiler forces every CoachAction value to be mapped.
 * Studio's route is built by a function call, while the other three routes are read directly from
 * MainRoutes.
 */
private fun CoachAction.route(): String = when (this) {
    CoachAction.Academy -> MainRoutes.Academy
    CoachAction.Analyzer -> MainRoutes.InstagramAnalyzer
    CoachAction.Planner -> MainRoutes.Planner
    CoachAction.Studio -> MainRoutes.contentStudioDestination()
}

@Composable
fun CoachScreen(onNavigate: (String) -> Unit, onBack: () -> Unit) {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so the done set survives
    // recomposition and configuration changes.
    val viewModel: AiCoachViewModel = viewModel()
    // collectAsState recomposes the list each time uiState emits, which is how a toggle reaches
    // the card.
    val uiState by viewModel.uiState.collectAsState()

    // Every item has a fixed string key, so LazyColumn can keep each item's state and position
    // when the content changes.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item(key = "coach_header") {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack, content = ComposableSingletonsCoachScreen.backArrowIcon)
                Text("مربی رشد", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.ExtraBold)
            }
        }
        item(key = "coach_hero") {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(28.dp),
                content = ComposableSingletonsAiCoachScreen.heroCardContent
            )
        }
        item(key = "coach_insight", content = ComposableSingletonsCoachScreen.insightCardItem)
        item(key = "coach_opportunities") {
            AISurfaceCard(Modifier.fillMaxWidth()) { Column(content = ComposableSingletonsAiCoachScreen.growthOpportunitiesContent) }
        }
        item(key = "coach_progress") {
            AISurfaceCard(Modifier.fillMaxWidth()) { Column(content = ComposableSingletonsAiCoachScreen.growthProgressContent) }
        }
        // Besides its mission list, this card holds a text button that navigates straight to the
        // DailyGrowth route.
        item(key = "coach_daily_missions") {
            AISurfaceCard(Modifier.fillMaxWidth()) {
                Column(content = ComposableSingletonsAiCoachScreen.dailyMissionsContent)
                TextButton(onClick = { onNavigate(MainRoutes.DailyGrowth) }) { Text("برنامه رشد روزانه") }
            }
        }
        item(key = "coach_missions_spacer", content = ComposableSingletonsCoachScreen.itemSpacer)
        item(key = "coach_missions_title", content = ComposableSingletonsCoachScreen.missionsTitleItem)
        // Mission ids serve as LazyColumn keys, and LazyColumn throws on duplicate keys, so every
        // id in coachMissions must be unique. A card counts as done when its id is in
        // doneMissionIds.
        items(coachMissions, key = { it.id }) { mission ->
            CoachMissionCard(
                mission = mission,
                done = mission.id in uiState.doneMissionIds,
                onAction = { onNavigate(mission.action.route()) },
                onToggleDone = { viewModel.toggleMissionDone(mission.id) }
            )
        }
    }
}

/**
 * The action button is always shown. The second button only toggles done state: it is filled tonal
 * when done and outlined otherwise, and both call onToggleDone.
 */
@Composable
private fun CoachMissionCard(mission: CoachMission, done: Boolean, onAction: () -> Unit, onToggleDone: () -> Unit) {
    AISurfaceCard(Modifier.fillMaxWidth()) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Surface(shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.primaryContainer) {
                Icon(mission.icon, null, Modifier.padding(12.dp), tint = MaterialTheme.colorScheme.primary)
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp)) {
                Text(mission.title, fontWeight = FontWeight.ExtraBold)
                Text(mission.description, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
                AIChip("+${mission.xp} امتیاز")
            }
        }
        Spacer(Modifier.height(12.dp))
        Button(onClick = onAction, modifier = Modifier.fillMaxWidth()) { Text(mission.actionLabel) }
        // Only the button's style and content change; tapping either variant flips the same id in
        // the view model.
        if (done) {
            FilledTonalButton(
                onClick = onToggleDone,
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletonsCoachScreen.doneButtonContent
            )
        } else {
            OutlinedButton(onClick = onToggleDone, modifier = Modifier.fillMaxWidth()) { Text("انجام دادم") }
        }
    }
}

@Composable
internal fun CoachInsightCard() {
    AICard(Modifier.fillMaxWidth()) { Column(content = ComposableSingletonsCoachScreen.mainSuggestionCardContent) }
}

@Composable
internal fun HeroChip(text: String) {
    // The background is onPrimary at 18 percent opacity, and the text uses full onPrimary.
    Surface(
        shape = CircleShape,
        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.18f),
        contentColor = MaterialTheme.colorScheme.onPrimary
    ) {
        Text(text, Modifier.padding(horizontal = 10.dp, vertical = 5.dp), fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
internal fun OpportunityRow(title: String, value: String) {
    // SpaceBetween pushes the title and the value to opposite ends of the row, and the value is
    // drawn in Green.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp)
        Text(value, color = Green, fontWeight = FontWeight.Bold)
    }
}

/**
 * value is read as a percentage: 65 shows the text "65٪" and a bar filled to 65 / 100f = 0.65.
 */
@Composable
internal fun GrowthProgress(title: String, value: Int) {
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(title, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text("$value٪", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(6.dp))
        // The lambda form of progress is read when the bar is drawn, not during composition.
        LinearProgressIndicator(
            progress = { value / 100f },
            modifier = Modifier.fillMaxWidth().height(8.dp).clip(CircleShape),
            trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)
        )
    }
}

@Composable
internal fun MissionRow(text: String) {
    // A fixed check-circle icon precedes every row. It does not reflect any done state.
    Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Rounded.CheckCircleOutline, null, Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(8.dp))
        Text(text, fontSize = 14.sp)
    }
}
