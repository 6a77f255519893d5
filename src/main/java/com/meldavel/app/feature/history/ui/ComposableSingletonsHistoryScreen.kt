/*
 * Holds the history screen's fixed UI fragments as top-level composable lambdas, each created once
 * when the file's class loads, and @JvmField exposes each as a static field with no getter.
 * Lambdas with a RowScope parameter fit button-style content slots, the LazyItemScope one fits a
 * lazy-list item slot, and the zero-argument ones fit slots such as leading icons, placeholders
 * and dialog parts. None captures state. Colors are read from MaterialTheme when the lambda
 * composes, so they follow the theme around each call site.
 */
package com.meldavel.app.feature.history.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// Composable lambdas without captured state, shared by the history screen.

@JvmField
internal val retentionNoticeItem = @Composable { _: LazyItemScope ->
    RetentionNotice()
}

/**
 * The icon has a null contentDescription because the text beside it already labels the button for
 * accessibility. The 8.dp spacer is the only gap between icon and label.
 */
@JvmField
internal val newProjectButtonContent = @Composable { _: RowScope ->
    Icon(imageVector = Icons.Rounded.Add, contentDescription = null)
    Spacer(modifier = Modifier.width(width = 8.dp))
    Text(text = "شروع پروژه جدید", fontWeight = FontWeight.ExtraBold)
}

/**
 * The 18.dp icon is smaller than the default icon size, and the spacer is 4.dp, which keeps this
 * row tighter than the new-project button.
 */
@JvmField
internal val clearAllButtonContent = @Composable { _: RowScope ->
    Icon(imageVector = Icons.Rounded.Delete, contentDescription = null, modifier = Modifier.size(size = 18.dp))
    Spacer(modifier = Modifier.width(width = 4.dp))
    Text(text = "پاک‌کردن همه")
}

/**
 * The Box gives the folder icon a centered frame, but its Modifier is empty, so the Box wraps the
 * 27.dp icon. The onPrimary tint assumes the caller draws this on a primary-colored surface.
 */
@JvmField
internal val projectFolderIcon = @Composable {
    Box(contentAlignment = Alignment.Center, modifier = Modifier) {
        Icon(imageVector = Icons.Rounded.Folder, contentDescription = null, modifier = Modifier.size(size = 27.dp), tint = MaterialTheme.colorScheme.onPrimary)
    }
}

/**
 * Lays out a clock icon and two stacked lines of text in one row padded 16.dp horizontally and
 * 14.dp vertically. All colors derive from onTertiaryContainer, so this assumes a
 * tertiary-container background.
 */
@JvmField
internal val retentionNoticeContent = @Composable {
    Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Icon(imageVector = Icons.Rounded.Schedule, contentDescription = null, tint = MaterialTheme.colorScheme.onTertiaryContainer)
        Spacer(modifier = Modifier.width(width = 12.dp))
        // weight(1f) lets the column take all width left after the icon and the 12.dp spacer, so
        // long text wraps instead of pushing the row wider.
        Column(modifier = Modifier.weight(weight = 1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
            Text(text = "نگهداری تصاویر", modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.onTertiaryContainer, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Right)
            // Lowering alpha to 0.78 on the same color makes the body line less prominent than the
            // bold heading. TextAlign.Right is absolute, not direction-relative, so it stays
            // right-aligned even in a left-to-right layout.
            Text(text = "فایل‌های تصویری تا ۷ روز روی سرور نگهداری می‌شوند.", modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.onTertiaryContainer.copy(alpha = 0.78f), style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
        }
    }
}

/**
 * fillMaxWidth is needed so that right alignment acts across the whole field; without it the Text
 * wraps its content and the alignment has no visible effect.
 */
@JvmField
internal val searchPlaceholder = @Composable {
    Text(text = "جستجو بین پروژه‌ها...", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Right)
}

@JvmField
internal val searchIcon = @Composable {
    Icon(imageVector = Icons.Rounded.Search, contentDescription = null)
}

/**
 * This icon has a contentDescription, unlike the others, because it stands alone with no text
 * label beside it.
 */
@JvmField
internal val clearSearchIcon = @Composable {
    Icon(imageVector = Icons.Rounded.Clear, contentDescription = "پاک‌کردن جستجو")
}

/**
 * The icon and the text both take the error color, which marks this action as destructive.
 */
@JvmField
internal val deleteButtonContent = @Composable { _: RowScope ->
    Icon(imageVector = Icons.Rounded.Delete, contentDescription = null, tint = MaterialTheme.colorScheme.error)
    Spacer(modifier = Modifier.width(width = 4.dp))
    Text(text = "حذف", color = MaterialTheme.colorScheme.error)
}

@JvmField
internal val copyButtonContent = @Composable { _: RowScope ->
    Icon(imageVector = Icons.Rounded.ContentCopy, contentDescription = null, modifier = Modifier.size(size = 18.dp))
    Spacer(modifier = Modifier.width(width = 5.dp))
    Text(text = "کپی", fontWeight = FontWeight.Bold)
}

/**
 * Only the confirm label uses the error color, so the two dialog buttons look different.
 */
@JvmField
internal val confirmClearLabel = @Composable { _: RowScope ->
    Text(text = "پاک‌کردن", color = MaterialTheme.colorScheme.error)
}

@JvmField
internal val cancelClearLabel = @Composable { _: RowScope ->
    Text(text = "انصراف")
}

@JvmField
internal val clearDialogTitle = @Composable {
    Text(text = "پاک‌کردن پروژه‌ها", modifier = Modifier.fillMaxWidth(), fontWeight = FontWeight.Black, textAlign = TextAlign.Right)
}

/**
 * Fills the full width with right alignment, the same as the dialog title, so both lines line up
 * on the right edge.
 */
@JvmField
internal val clearDialogText = @Composable {
    Text(text = "همه پروژه‌های ذخیره‌شده حذف شوند؟ این عملیات قابل بازگشت نیست.", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Right)
}
