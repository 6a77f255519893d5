package com.meldavel.app.feature.calendar

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldavel.app.core.components.ui.AIAppBar
import com.meldavel.app.core.components.ui.AICard
import com.meldavel.app.core.components.ui.AIPrimaryButton
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.feature.calendar.data.PlannerDayDto

@Composable
fun PlannerScreen(onNavigate: (String) -> Unit, onBack: () -> Unit) {
    val viewModel: PlannerViewModel = viewModel()
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val updateGoal = remember(viewModel) { PlannerUpdateGoal(viewModel) }
    val updateDuration = remember(viewModel) { PlannerUpdateDuration(viewModel) }
    val updatePlatform = remember(viewModel) { PlannerUpdatePlatform(viewModel) }
    val updateBusinessField = remember(viewModel) { PlannerUpdateBusinessField(viewModel) }
    val updateTargetAudience = remember(viewModel) { PlannerUpdateTargetAudience(viewModel) }
    val updateTone = remember(viewModel) { PlannerUpdateTone(viewModel) }
    val updateAdditionalDetails = remember(viewModel) { PlannerUpdateAdditionalDetails(viewModel) }
    val days = state.plan?.days.orEmpty()
    val taskItem = remember(days, onNavigate, context) {
        PlannerTaskListItem(
            items = days,
            onOpenContentStudio = { onNavigate(MainRoutes.contentStudioDestination(it)) },
            onOpenImageGenerate = { onNavigate(MainRoutes.imageGeneratorDestination(it)) },
            onOpenImageEdit = { onNavigate(MainRoutes.imageEditDestination(it)) },
            onOpenHashtag = { onNavigate(MainRoutes.hashtagDestination(it)) },
            onOpenAnalyzer = { onNavigate(MainRoutes.InstagramAnalyzer) },
            context = context,
        )
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item {
            AIAppBar(title = "برنامه رشد", description = "برنامه روزبه‌روز محتوا برای رشد پیج", onBack = onBack)
        }
        item {
            AICard(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.padding(18.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    if (state.isLoadingTemplates) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    PlannerChoiceRow("هدف", state.goals, { it }, { it == state.goal }, updateGoal)
                    PlannerChoiceRow("مدت برنامه", state.durations, { it.title }, { it.days == state.durationDays }) {
                        updateDuration(it.days)
                    }
                    PlannerChoiceRow("پلتفرم", state.platforms, { it }, { it == state.platform }, updatePlatform)
                    PlannerField("حوزه فعالیت", state.businessField, updateBusinessField)
                    PlannerField("مخاطب هدف", state.targetAudience, updateTargetAudience)
                    PlannerField("لحن", state.tone, updateTone)
                    PlannerField("توضیحات تکمیلی (اختیاری)", state.additionalDetails, updateAdditionalDetails)
                    AIPrimaryButton(
                        text = if (state.isGenerating) "در حال ساخت برنامه..." else "ساخت برنامه رشد ✨",
                        onClick = { viewModel.generatePlan() },
                        enabled = !state.isGenerating,
                    )
                    if (state.plan != null) {
                        OutlinedButton(
                            onClick = { viewModel.generatePlan(regenerate = true) },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !state.isGenerating,
                        ) {
                            Text("ساخت برنامه جدید")
                        }
                    }
                    if (state.isGenerating) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
            }
        }
        (state.errorMessage ?: state.statusMessage)?.let { message ->
            item {
                PlannerMessage(
                    message = message,
                    color = if (state.errorMessage != null) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
                    onDismiss = viewModel::clearMessage,
                )
            }
        }
        state.plan?.let { plan ->
            item {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(plan.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.ExtraBold)
                    if (plan.subtitle.isNotBlank()) {
                        Text(plan.subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    LinearProgressIndicator(progress = { state.progressPercent / 100f }, modifier = Modifier.fillMaxWidth())
                    Text(
                        "روز ${plan.currentDay} از ${plan.durationDays} • پیشرفت ${state.progressPercent}٪",
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        items(
            count = days.size,
            key = PlannerItemKey({ (it as PlannerDayDto).day }, days),
            contentType = PlannerItemContentType(PlannerDefaultItemContentType, days),
        ) { index -> taskItem(this, index) }
    }
}

@Composable
internal fun PlannerTaskCard(day: PlannerDayDto, onAction: () -> Unit) {
    AICard(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(
                text = listOf("روز ${day.day}", day.format, day.bestTime).filter { it.isNotBlank() }.joinToString(" • "),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.primary,
            )
            Text(day.title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            if (day.description.isNotBlank()) {
                Text(day.description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            AIPrimaryButton(text = day.actionTitle.ifBlank { "شروع این مرحله" }, onClick = onAction)
        }
    }
}

@Composable
private fun <T> PlannerChoiceRow(
    title: String,
    options: List<T>,
    label: (T) -> String,
    isSelected: (T) -> Boolean,
    onSelect: (T) -> Unit,
) {
    Text(title, fontWeight = FontWeight.Bold)
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        options.forEach { option ->
            FilterChip(selected = isSelected(option), onClick = { onSelect(option) }, label = { Text(label(option)) })
        }
    }
}

@Composable
private fun PlannerField(label: String, value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        shape = MaterialTheme.shapes.large,
    )
}

@Composable
private fun PlannerMessage(message: String, color: Color, onDismiss: () -> Unit) {
    AICard(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(message, modifier = Modifier.weight(1f), color = color, fontWeight = FontWeight.Bold)
            IconButton(onClick = onDismiss) {
                Icon(Icons.Rounded.Close, contentDescription = "بستن")
            }
        }
    }
}
