/*
 * Holds fixed pieces of support-screen UI as parameterless lambda values in one object, so each is
 * created once and can be passed into the slots of Material 3 components. The lambdas with
 * LazyItemScope receivers go to item calls of a lazy list. The RowScope ones fill row-based button
 * content. The plain ones fill icon or label slots. None of them hold state, and theme colours are
 * read only when they compose.
 */
package com.meldavel.app.feature.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AttachFile
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object ComposableSingletonsSupportScreen {
    /**
     * The tint is read from MaterialTheme on each composition, so the icon follows theme changes;
     * the content description is what accessibility services announce.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.ArrowBack,
            contentDescription = "بازگشت",
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    internal val refreshIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Refresh,
            contentDescription = "به‌روزرسانی",
        )
    }

    internal val subjectLabel: @Composable () -> Unit = {
        Text(text = "موضوع درخواست")
    }

    internal val firstMessageLabel: @Composable () -> Unit = {
        Text(text = "توضیح مشکل یا سؤال")
    }

    /**
     * Fills the full width at a fixed 150 dp height and centres the spinner, so the list shows a
     * visible block while loading instead of a zero-height item.
     */
    internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }

    /**
     * Centred text in the theme's muted onSurfaceVariant colour, shown as the list item for an
     * empty list.
     */
    internal val noTicketsItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "هنوز درخواست پشتیبانی ثبت نکرده‌ای.",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * The icon's contentDescription is null because the text beside it already labels the button;
     * the 8 dp spacer separates the two in the row.
     */
    internal val attachImageButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Rounded.AttachFile,
            contentDescription = null,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = "افزودن عکس یا اسکرین‌شات",
        )
    }

    internal val removeImageIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = "حذف تصویر",
        )
    }

    /**
     * Same layout as loadingItem but 120 dp tall.
     */
    internal val sendingItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }

    internal val newMessageLabel: @Composable () -> Unit = {
        Text(text = "پیام جدید")
    }

    internal val sendIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Send,
            contentDescription = "ارسال",
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    internal val closeTicketButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "بستن درخواست",
        )
    }
}
