/*
 * Builds a dashboard card that lists a day's tasks, all taken from fixed values in the code.
 * TodayTasksCardContent lays out a header row and four TaskItem rows in a column. TodayTasksCard
 * passes that lambda to AISurfaceCard as its content, at a fixed size. Neither value holds state
 * or takes parameters, so every composition shows the same entries.
 */
package com.meldavel.app.feature.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Analytics
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.AutoFixHigh
import androidx.compose.material.icons.rounded.ChatBubbleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meldavel.app.core.components.ui.AISurfaceCard
import com.meldavel.app.core.theme.Purple
import com.meldavel.app.core.theme.PurpleSoft

/**
 * Both declarations are composable lambdas stored in vals rather than functions, so callers invoke
 * them as TodayTasksCard() and the content can be passed along as a value.
 */
internal val TodayTasksCardContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.End
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The number in this heading is part of the string and is not counted from the
            // TaskItem calls below, so adding or removing an item means editing it too.
            Text(
                text = "4 ماموریت برای امروز",
                modifier = Modifier.weight(1f),
                color = Color.Black,
                fontSize = 17.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Right
            )
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                imageVector = Icons.Rounded.AutoAwesome,
                contentDescription = null,
                tint = Purple
            )
        }

        Spacer(modifier = Modifier.height(18.dp))

        // Items appear top to bottom in call order, which keeps the times ascending; each item
        // pairs a strong color with a paler one.
        TaskItem(
            time = "09:00",
            title = "پست آموزشی منتشر کن",
            subtitle = "محتوای کوتاه و مفید",
            icon = Icons.Rounded.AutoFixHigh,
            color = Color(0xFF7C4DFF),
            softColor = PurpleSoft
        )

        TaskItem(
            time = "12:00",
            title = "پاسخ به کامنت\u200cها",
            subtitle = "تعامل با مخاطبان",
            icon = Icons.Rounded.ChatBubbleOutline,
            color = Color(0xFF12B886),
            softColor = Color(0xFFDFF8EF)
        )

        TaskItem(
            time = "17:00",
            title = "استوری انگیزشی",
            subtitle = "افزایش تعامل",
            icon = Icons.Rounded.AutoAwesome,
            color = Color(0xFFFF4FA3),
            softColor = Color(0xFFFFE3F1)
        )

        TaskItem(
            time = "20:00",
            title = "آنالیز عملکرد روز",
            subtitle = "بررسی نتایج و بهبود",
            icon = Icons.Rounded.Analytics,
            color = Color(0xFF2D9CFF),
            softColor = Color(0xFFDCEEFF)
        )
    }
}

/**
 * The height is fixed at 310dp rather than following the content, so the header and four items
 * must fit inside it after the 16dp padding.
 */
internal val TodayTasksCard: @Composable () -> Unit = {
    AISurfaceCard(
        modifier = Modifier.fillMaxWidth().height(310.dp),
        content = TodayTasksCardContent
    )
}
