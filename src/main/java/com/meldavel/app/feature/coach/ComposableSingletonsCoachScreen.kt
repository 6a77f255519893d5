/*
 * Holds fixed composable lambdas for the coach screen. Three are item content for a lazy list: an
 * insight card, a section title and a 12dp spacer. Two are icons, one is the body of the main
 * suggestion card and one is a button label. The suggestion card passes the check-icon lambda
 * itself as its Surface content rather than building a new one.
 */
package com.meldavel.app.feature.coach

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.TaskAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Shared composable lambdas used by the coach screen. */
internal object ComposableSingletonsCoachScreen {
    /**
     * The LazyItemScope receiver lets this be passed as a lazy list item's content. It adds
     * nothing around CoachInsightCard.
     */
    val insightCardItem: @Composable LazyItemScope.() -> Unit = {
        CoachInsightCard()
    }

    val missionsTitleItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "مأموریت‌های امروز",
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.titleLarge,
        )
    }

    val itemSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(12.dp))
    }

    /**
     * Unlike the AI coach screen's arrow, this one is auto-mirrored, so it flips in right-to-left
     * layouts. It also carries a content description that accessibility services read out.
     */
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
            contentDescription = "بازگشت",
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    /**
     * The 12dp padding sits inside the icon's own modifier. The Surface wrapping it therefore
     * grows to the default 24dp icon plus 12dp on each side, a 48dp square.
     */
    val taskCheckIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.TaskAlt,
            contentDescription = null,
            modifier = Modifier.padding(12.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    /**
     * weight(1f) gives the Column all the width the Row has left after the 16dp padding, the icon
     * box and the 12dp gap. Long texts therefore wrap instead of pushing the icon out.
     */
    val mainSuggestionCardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Surface(
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.primaryContainer,
                content = taskCheckIcon,
            )
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.End,
            ) {
                // This Text has no fillMaxWidth, so the Column's Alignment.End places it,
                // following layout direction. The two texts below fill the width and sit right
                // through TextAlign.Right in either direction.
                Text(
                    text = "پیشنهاد اصلی امروز",
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = "روی هوک سه ثانیه اول تمرکز کن",
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Right,
                )
                Text(
                    text = "شروع قوی‌تر باعث می‌شود مخاطب فرصت دیدن ادامه محتوا را پیدا کند.",
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Right,
                )
            }
        }
    }

    /**
     * The RowScope receiver matches the content slot type of Material3 buttons. The label is a
     * fixed string with no state behind it.
     */
    val doneButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "انجام شد؛ برای لغو لمس کن")
    }
}
