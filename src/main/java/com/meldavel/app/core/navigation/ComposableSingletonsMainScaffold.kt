/*
 * Composable lambdas with fixed Persian icons, labels and rating-prompt text are each created once
 * as object fields. Callers pass these fields into content slots instead of writing new inline
 * lambdas, so every composition receives the same lambda instance. Nothing here holds state; each
 * lambda reads only the current MaterialTheme.
 */
package com.meldavel.app.core.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object ComposableSingletonsMainScaffold {
    /**
     * This is a 17dp close icon in white at 0.92 alpha, and its accessibility description says
     * "later" rather than "close".
     */
    internal val laterCloseIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = "بعداً",
            modifier = Modifier.size(17.dp),
            tint = Color.White.copy(alpha = 0.92f),
        )
    }
    internal val closeIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Close, contentDescription = "بستن")
    }
    /**
     * The RowScope receiver lets these labels go straight into slots that expect row content, such
     * as material3 button content.
     */
    internal val instagramGuideLabel: @Composable (RowScope.() -> Unit) = {
        Text("راهنمای اینستاگرام")
    }
    /**
     * Muted styling (onSurfaceVariant at 72% alpha, labelMedium) sets this option apart from the
     * bold, primary-colored reminder label below.
     */
    internal val dontShowAgainLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            "دیگر نشان نده",
            color =
                MaterialTheme.colorScheme.onSurfaceVariant.copy(
                    alpha = 0.72f,
                ),
            style = MaterialTheme.typography.labelMedium,
        )
    }
    internal val remindLaterLabel: @Composable (RowScope.() -> Unit) = {
        Text("بعداً یادآوری کن", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
    }
    internal val laterLabel: @Composable (RowScope.() -> Unit) = {
        Text("بعداً")
    }
    internal val rateTitle: @Composable () -> Unit = {
        Text("از MeldaVel راضی هستی؟", fontWeight = FontWeight.Bold)
    }
    internal val rateMessage: @Composable () -> Unit = {
        Text("اگر MeldaVel در ساخت محتوا کمکت کرده، نظرت را در کافه‌بازار بنویس.")
    }
    /**
     * The heart icon has a null contentDescription because the adjacent text already names the
     * action. The 8dp spacer separates the 19dp icon from the label.
     */
    internal val rateOnBazaarContent: @Composable (RowScope.() -> Unit) = {
        Icon(imageVector = Icons.Rounded.Favorite, contentDescription = null, modifier = Modifier.size(19.dp))
        Spacer(modifier = Modifier.size(8.dp))
        Text("ثبت نظر در بازار", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
    }
}
