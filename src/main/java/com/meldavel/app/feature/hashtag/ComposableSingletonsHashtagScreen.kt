/*
 * Keeps the hashtag screen's fixed UI pieces as composable lambda properties on one object, so
 * each lambda is created once and the same instance is reused wherever it is referenced. Text is
 * right-aligned to suit the right-to-left Persian strings, and theme colors are looked up when a
 * lambda runs, not when it is created.
 */
package com.meldavel.app.feature.hashtag

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

// Shared composable lambdas used by the hashtag screen.
internal object ComposableSingletonsHashtagScreen {

    // Placeholder text of the topic field.
    val topicPlaceholder: @Composable () -> Unit = {
        Text(
            "مثلاً: آموزش تولید محتوا",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right
        )
    }

    /**
     * The auto-mirrored arrow flips with layout direction, and its content description lets screen
     * readers announce it.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Rounded.ArrowBack,
            contentDescription = "بازگشت",
            tint = MaterialTheme.colorScheme.primary
        )
    }

    // Screen title and subtitle.
    val screenTitle: @Composable () -> Unit = {
        Column(horizontalAlignment = Alignment.End) {
            // With fillMaxWidth the Text spans the whole row, so the Column's End alignment has no
            // visible effect and TextAlign.Right does the right-alignment.
            Text(
                "هشتگ هوشمند ✨",
                modifier = Modifier.fillMaxWidth(),
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Right
            )
            Text(
                "هشتگ مناسب برای رشد صفحه پیدا کن",
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
                textAlign = TextAlign.Right
            )
        }
    }

    val retryLabel: @Composable () -> Unit = {
        Text("مجدد")
    }

    /**
     * A null content description makes accessibility services skip this icon; the same holds for
     * the copy icon.
     */
    val refreshIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.Refresh, contentDescription = null)
    }

    val copyLabel: @Composable () -> Unit = {
        Text("کپی")
    }

    val copyIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.ContentCopy, contentDescription = null)
    }
}
