/*
 * Renders the trend finder as one lazy list: an app bar, a search row, platform tabs, a scrolling
 * row of category chips, one status card, and then a card per trend. All data comes from
 * TrendViewModel's uiState, and every user action goes back through its methods, so the screen
 * keeps no state of its own besides scroll state. Platforms travel as display strings and are
 * converted to and from Platform through platformNames. Tapping an action chip on a trend card
 * combines that TrendAction with the trend's title into a route string, which is handed to
 * onNavigate.
 */
package com.meldavel.app.feature.trend.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Tag
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldavel.app.core.components.ui.AIAppBar
import com.meldavel.app.core.components.ui.AICard
import com.meldavel.app.core.components.ui.AISearchBar
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.feature.trend.TrendViewModel
import com.meldavel.app.feature.trend.model.OnlineTrend
import com.meldavel.app.feature.trend.model.Platform

/** The Persian platform name the view model and request carry, per TrendTabs tab. */
private val platformNames = mapOf(
    Platform.INSTAGRAM to "اینستاگرام",
    Platform.TIKTOK to "تیک\u200cتاک",
    Platform.TELEGRAM to "تلگرام",
)

/**
 * Chip labels are compared with state.category by string equality to mark the selected chip. The
 * clear-filters button selects the first entry by repeating the same literal, so the two must stay
 * in step.
 */
private val trendCategories = listOf("همه", "آموزشی", "کسب‌وکار", "سرگرمی", "سبک زندگی", "فناوری")

/**
 * One chip per entry appears on every trend card, in this order. route below is a when expression
 * over the destination, so it must cover every TrendDestination value to compile.
 */
private val trendActions = listOf(
    TrendAction("ساخت محتوا", Icons.Rounded.AutoAwesome, TrendDestination.CONTENT_STUDIO),
    TrendAction("ساخت تصویر", Icons.Rounded.Image, TrendDestination.IMAGE_GENERATOR),
    TrendAction("هشتگ", Icons.Rounded.Tag, TrendDestination.HASHTAG),
    TrendAction("برنامه رشد", Icons.Rounded.CalendarMonth, TrendDestination.PLANNER),
)

@Composable
fun TrendScreen(onNavigate: (String) -> Unit, onBack: () -> Unit) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so it survives
    // recomposition. collectAsState turns the uiState StateFlow into state that recomposes this
    // screen on each new value.
    val viewModel: TrendViewModel = viewModel()
    val state by viewModel.uiState.collectAsState()

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item {
            AIAppBar(title = "ترندیاب", description = "ترندهای داغ برای محتوای بعدی", onBack = onBack)
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AISearchBar(
                    value = state.query,
                    onValueChange = viewModel::updateQuery,
                    modifier = Modifier.weight(1f),
                    placeholder = "جستجوی موضوع ترند",
                )
                IconButton(onClick = viewModel::refresh) { Icon(Icons.Rounded.Refresh, contentDescription = "به‌روزرسانی") }
            }
        }
        item {
            // The selected tab comes from a reverse lookup of state.platform in platformNames, and
            // a string not found there falls back to INSTAGRAM. In the other direction, getValue
            // throws for a Platform with no entry, so every tab TrendTabs can emit needs one.
            TrendTabs(
                selected = platformNames.entries.firstOrNull { it.value == state.platform }?.key ?: Platform.INSTAGRAM,
                onSelected = { viewModel.selectPlatform(platformNames.getValue(it)) },
            )
        }
        item {
            // horizontalScroll lets the filter icon and the six chips run past the screen edge
            // instead of being squeezed.
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ComposableSingletonsTrendScreen.filterIcon()
                trendCategories.forEach { category ->
                    FilterChip(
                        selected = state.category == category,
                        onClick = { viewModel.selectCategory(category) },
                        label = { Text(category) },
                    )
                }
            }
        }
        val error = state.errorMessage
        // At most one status card is shown, and the checks run in order. Loading wins over an
        // error, and an error wins over the empty message, so no error card appears while a load
        // is running.
        when {
            state.isLoading -> item(content = ComposableSingletonsTrendScreen.loadingItem)
            // The error card does not hide results. With isLoading false, an error set and three
            // items, the list shows this card followed by three trend cards.
            error != null -> item {
                AICard(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        Text(error, color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold)
                        Button(onClick = viewModel::retry, content = ComposableSingletonsTrendScreen.retryButtonText)
                    }
                }
            }
            state.items.isEmpty() -> item {
                AICard(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        Text("ترندی با این فیلترها پیدا نشد.")
                        // Resets the query and the category, the two filters set in the rows
                        // above; the platform tab stays as it is.
                        OutlinedButton(
                            onClick = {
                                viewModel.clearQuery()
                                viewModel.selectCategory("همه")
                            },
                            content = ComposableSingletonsTrendScreen.clearFiltersButtonText,
                        )
                    }
                }
            }
        }
        // While loading, no trend cards appear, even if state.items still holds earlier results.
        // items is given no key, so cards are matched to list entries by position across updates.
        if (!state.isLoading) {
            items(state.items) { trend ->
                TrendCard(trend = trend, onAction = { action -> onNavigate(action.route(trend)) })
            }
        }
    }
}

/**
 * The three content destinations receive the trend's title. PLANNER goes to the fixed Planner
 * route and ignores the trend.
 */
private fun TrendAction.route(trend: OnlineTrend): String = when (destination) {
    TrendDestination.CONTENT_STUDIO -> MainRoutes.contentStudioDestination(trend.title)
    TrendDestination.IMAGE_GENERATOR -> MainRoutes.imageGeneratorDestination(trend.title)
    TrendDestination.HASHTAG -> MainRoutes.hashtagDestination(trend.title)
    TrendDestination.PLANNER -> MainRoutes.Planner
}

@Composable
internal fun TrendLoadingState() {
    AICard(modifier = Modifier.fillMaxWidth()) {
        Column(content = ComposableSingletonsTrendScreen.loadingCardContent)
    }
}

@Composable
private fun TrendCard(trend: OnlineTrend, onAction: (TrendAction) -> Unit) {
    AICard(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // Blank parts are dropped before joining. Platform "A", a blank category and format
            // "B" give "A • B"; three blank parts give an empty line.
            Text(
                text = listOf(trend.platform, trend.category, trend.format).filter { it.isNotBlank() }.joinToString(" • "),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.primary,
            )
            Text(trend.title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text(
                "رشد +${trend.growthPercent}٪ • امتیاز ${trend.score} • رقابت ${trend.competition} • بهترین زمان ${trend.bestTime}",
                style = MaterialTheme.typography.bodySmall,
            )
            // The description, reason and keywords each get a line only when they have content, so
            // cards for sparse trends stay short.
            if (trend.description.isNotBlank()) Text(trend.description, style = MaterialTheme.typography.bodySmall)
            if (trend.aiReason.isNotBlank()) {
                Text(trend.aiReason, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            if (trend.keywords.isNotEmpty()) {
                Text(trend.keywords.joinToString("، "), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
            }
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each chip passes its TrendAction up, and TrendScreen pairs it with this card's
                // trend to build the route.
                trendActions.forEach { action ->
                    AssistChip(
                        onClick = { onAction(action) },
                        label = { Text(action.buttonText) },
                        leadingIcon = { Icon(action.icon, contentDescription = null) },
                    )
                }
            }
        }
    }
}
