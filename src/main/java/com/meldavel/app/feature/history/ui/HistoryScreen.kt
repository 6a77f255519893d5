package com.meldavel.app.feature.history.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.meldavel.app.core.components.ui.AIAppBar
import com.meldavel.app.core.components.ui.AICard
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.feature.history.model.GeneratedContent
import com.meldavel.app.feature.history.repository.HistoryRepository
import java.util.Calendar

@Composable
fun HistoryScreen(onNavigate: (String) -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    var query by rememberSaveable { mutableStateOf("") }
    var selectedFilter by rememberSaveable { mutableStateOf(ProjectFilter.ALL) }
    var confirmClear by rememberSaveable { mutableStateOf(false) }
    val filters = ProjectFilter.entries
    val items = HistoryRepository.search(query).filter { selectedFilter.matches(it) }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { AIAppBar(title = "پروژه‌ها", description = "محتواهای ذخیره‌شده شما", onBack = onBack) }
        item(content = retentionNoticeItem)
        item {
            Button(
                onClick = { onNavigate(MainRoutes.contentStudioDestination()) },
                modifier = Modifier.fillMaxWidth(),
                content = newProjectButtonContent
            )
        }
        item {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = searchPlaceholder,
                leadingIcon = searchIcon,
                trailingIcon = if (query.isNotEmpty()) {
                    { IconButton(onClick = { query = "" }, content = clearSearchIcon) }
                } else {
                    null
                },
                singleLine = true
            )
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                LazyRow(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(
                        filters.size,
                        key = FilterRowKeyOf({ it.name }, filters),
                        contentType = FilterRowContentTypeOf(FilterRowNullContentType, filters)
                    ) { index -> FilterRowItem(filters, selectedFilter, { selectedFilter = it })(this, index) }
                }
                if (HistoryRepository.all().isNotEmpty()) {
                    TextButton(onClick = { confirmClear = true }, content = clearAllButtonContent)
                }
            }
        }
        if (items.isEmpty()) {
            item { Text("پروژه‌ای پیدا نشد.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
        items(
            items.size,
            key = HistoryScreenKeyOf({ it.id }, items),
            contentType = HistoryScreenContentTypeOf(HistoryScreenNullContentType, items)
        ) { index -> HistoryItemContent(items, clipboardManager, context, onNavigate)(this, index) }
    }

    if (confirmClear) {
        AlertDialog(
            onDismissRequest = { confirmClear = false },
            title = clearDialogTitle,
            text = clearDialogText,
            confirmButton = {
                TextButton(onClick = { HistoryRepository.clear(); confirmClear = false }, content = confirmClearLabel)
            },
            dismissButton = {
                TextButton(onClick = { confirmClear = false }, content = cancelClearLabel)
            }
        )
    }
}

// TODAY starts at local midnight; WEEK covers the last seven days.
private fun ProjectFilter.matches(item: GeneratedContent): Boolean = when (this) {
    ProjectFilter.ALL -> true
    ProjectFilter.FAVORITES -> item.isFavorite
    ProjectFilter.TODAY -> item.createdAt >= Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    ProjectFilter.WEEK -> item.createdAt >= System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000
}

@Composable
internal fun ProjectCard(item: GeneratedContent, onCopy: () -> Unit, onOpen: () -> Unit, onShare: () -> Unit) {
    val context = LocalContext.current
    AICard(modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen), contentPadding = PaddingValues(16.dp)) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Surface(modifier = Modifier.size(48.dp), shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.primary, content = projectFolderIcon)
                Spacer(Modifier.width(12.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(item.title.ifBlank { item.topic }, fontWeight = FontWeight.ExtraBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text("${item.platform} · ${item.contentType}", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                IconButton(onClick = ToggleFavoriteAction(item)) {
                    Icon(
                        if (item.isFavorite) Icons.Rounded.Star else Icons.Rounded.StarBorder,
                        contentDescription = if (item.isFavorite) "حذف از ذخیره‌شده‌ها" else "افزودن به ذخیره‌شده‌ها",
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
            if (item.body.isNotBlank()) {
                Text(item.body, maxLines = 3, overflow = TextOverflow.Ellipsis, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onCopy, content = copyButtonContent)
                IconButton(onClick = onShare) { Icon(Icons.Rounded.Share, contentDescription = "اشتراک‌گذاری") }
                Spacer(Modifier.weight(1f))
                TextButton(onClick = DeleteHistoryItemAction(item, context), content = deleteButtonContent)
            }
        }
    }
}

@Composable
internal fun RetentionNotice() {
    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp), color = MaterialTheme.colorScheme.tertiaryContainer, content = retentionNoticeContent)
}

// Sections the item has, in reading order, separated by blank lines.
internal fun buildHistoryText(item: GeneratedContent): String = listOf(
    item.title,
    item.hook,
    item.body,
    item.reelScript,
    item.carousel,
    item.cta,
    item.hashtags.joinToString(" "),
    item.bestTime.takeIf { it.isNotBlank() }?.let { "بهترین زمان انتشار: $it" }.orEmpty()
).filter { it.isNotBlank() }.joinToString("\n\n")
