/*
 * Draws a full-width hero card on a vertical primary-to-secondary gradient, with one of two
 * layouts chosen by whether an account is connected. AIHeroCard forces right-to-left layout for
 * everything beneath it and derives one content colour from onPrimary. It then hands its arguments
 * to DisconnectedHeroContent or ConnectedHeroContent. The disconnected layout ignores the status,
 * sync time, confidence, platform and source arguments, while the connected layout replaces each
 * null optional with a fixed placeholder. Both layouts end in a full-width button wired to the
 * same onClick and buttonText, so the callback gets no hint of which layout was shown.
 */
package com.meldavel.app.core.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddLink
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection

/**
 * The nullable arguments are read only when isConnected is true; title, subtitle, buttonText and
 * onClick are used by both layouts.
 */
@Composable
fun AIHeroCard(
    isConnected: Boolean,
    title: String,
    subtitle: String,
    statusText: String? = null,
    syncTime: String? = null,
    confidence: Int? = null,
    platform: String? = null,
    sourceName: String? = null,
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once here and passed down, so every text, icon tint, divider and translucent circle in
    // both layouts is onPrimary or onPrimary with reduced alpha; changing it here recolours the
    // whole card.
    val contentColor = MaterialTheme.colorScheme.onPrimary

    // Forcing Rtl makes Start mean the right edge for every Row, Arrangement and Alignment below,
    // which is what puts icon circles and the confidence column on the right; TextAlign.Right is
    // absolute and would stay right without this provider.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {
        // The caller's modifier comes first and fillMaxWidth is appended, so a width the caller
        // already set still limits the card.
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = AppShapes.Card,
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primary
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = AppDimensions.CardElevation
            )
        ) {
            // Background is applied before padding, so the gradient also fills the padded margin;
            // the gradient runs top to bottom from primary to secondary over the Card's primary
            // container.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                MaterialTheme.colorScheme.primary,
                                MaterialTheme.colorScheme.secondary
                            )
                        )
                    )
                    .padding(AppDimensions.Space24),
                contentAlignment = Alignment.TopStart
            ) {
                // Only the chosen layout is composed, so flipping isConnected swaps the whole
                // subtree and drops any state inside the other branch.
                if (isConnected) {
                    ConnectedHeroContent(
                        title = title,
                        subtitle = subtitle,
                        statusText = statusText,
                        syncTime = syncTime,
                        confidence = confidence,
                        platform = platform,
                        sourceName = sourceName,
                        buttonText = buttonText,
                        onClick = onClick,
                        contentColor = contentColor
                    )
                } else {
                    DisconnectedHeroContent(
                        title = title,
                        subtitle = subtitle,
                        buttonText = buttonText,
                        onClick = onClick,
                        contentColor = contentColor
                    )
                }
            }
        }
    }
}

@Composable
private fun DisconnectedHeroContent(
    title: String,
    subtitle: String,
    buttonText: String,
    onClick: () -> Unit,
    contentColor: Color
) {
    // Every direct child below fills the width, so Alignment.End has no visible effect here;
    // spacedBy(Space16) alone sets the vertical gaps.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End,
        verticalArrangement = Arrangement.spacedBy(AppDimensions.Space16)
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = contentColor,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.headlineSmall
        )

        // The 0.88 alpha keeps the subtitle readable while ranking it below the full-opacity
        // title.
        Text(
            text = subtitle,
            modifier = Modifier.fillMaxWidth(),
            color = contentColor.copy(alpha = 0.88f),
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyMedium
        )

        // In RTL, Arrangement.Start places the first child, the icon circle, at the right edge,
        // and the text column to its left takes all remaining width through weight(1f).
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The circle is IconButtonSize across, filled with contentColor at 16% alpha so it
            // shows as a light disc on the gradient behind a full-opacity icon.
            Box(
                modifier = Modifier
                    .size(AppDimensions.IconButtonSize)
                    .background(
                        color = contentColor.copy(alpha = 0.16f),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription leaves the icon unannounced by accessibility services;
                // the texts beside it carry the meaning.
                Icon(
                    imageVector = Icons.Rounded.AddLink,
                    contentDescription = null,
                    modifier = Modifier.size(AppDimensions.IconMedium),
                    tint = contentColor
                )
            }

            Spacer(modifier = Modifier.width(AppDimensions.Space12))

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top
            ) {
                // Fixed Persian text, not taken from any parameter, so callers cannot change this
                // heading or the line under it.
                Text(
                    text = "هنوز حسابی متصل نشده",
                    modifier = Modifier.fillMaxWidth(),
                    color = contentColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.titleMedium
                )

                Text(
                    text = "برای دریافت تحلیل واقعی، پیج یا کانالت را متصل کن.",
                    modifier = Modifier.fillMaxWidth(),
                    color = contentColor.copy(alpha = 0.82f),
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        // Colours are inverted relative to the card: the button fill is contentColor and its label
        // and icon take primary, so it stands out on the gradient.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = AppShapes.Button,
            colors = ButtonDefaults.buttonColors(
                containerColor = contentColor,
                contentColor = MaterialTheme.colorScheme.primary
            )
        ) {
            // Button content is laid out in a row, so under RTL this first icon sits to the right
            // of the label.
            Icon(
                imageVector = Icons.Rounded.AddLink,
                contentDescription = null,
                modifier = Modifier.size(AppDimensions.IconSmall)
            )
            Spacer(modifier = Modifier.width(AppDimensions.Space8))
            Text(
                text = buttonText,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
private fun ConnectedHeroContent(
    title: String,
    subtitle: String,
    statusText: String?,
    syncTime: String?,
    confidence: Int?,
    platform: String?,
    sourceName: String?,
    buttonText: String,
    onClick: () -> Unit,
    contentColor: Color
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End,
        verticalArrangement = Arrangement.spacedBy(AppDimensions.Space16)
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = contentColor,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.headlineSmall
        )

        Text(
            text = subtitle,
            modifier = Modifier.fillMaxWidth(),
            color = contentColor.copy(alpha = 0.88f),
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyMedium
        )

        // The label is shown only when at least one value is non-blank, which guarantees the
        // joined list below is never empty.
        if (!platform.isNullOrBlank() || !sourceName.isNullOrBlank()) {
            // Source comes before platform; for example "Shop" and "Video" give "Shop • Video",
            // while a blank "  " source with platform "Video" gives just "Video", because blank
            // values are dropped before joining and no separator is left.
            Text(
                text = listOfNotNull(
                    sourceName?.takeIf { it.isNotBlank() },
                    platform?.takeIf { it.isNotBlank() }
                ).joinToString(" • "),
                modifier = Modifier.fillMaxWidth(),
                color = contentColor.copy(alpha = 0.82f),
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.labelMedium
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(AppDimensions.IconButtonSize)
                    .background(
                        color = contentColor.copy(alpha = 0.16f),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Rounded.AutoAwesome,
                    contentDescription = null,
                    modifier = Modifier.size(AppDimensions.IconMedium),
                    tint = contentColor
                )
            }

            Spacer(modifier = Modifier.width(AppDimensions.Space12))

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "پیشنهاد امروز",
                    modifier = Modifier.fillMaxWidth(),
                    color = contentColor.copy(alpha = 0.82f),
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.labelMedium
                )

                // The Elvis operator replaces only null, so an empty or blank statusText is shown
                // as is and leaves this line empty.
                Text(
                    text = statusText ?: "در حال تحلیل اطلاعات حساب",
                    modifier = Modifier.fillMaxWidth(),
                    color = contentColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }

        // The divider uses the same 16% alpha as the icon circles, separating the suggestion block
        // from the figures row.
        HorizontalDivider(
            color = contentColor.copy(alpha = 0.16f)
        )

        // SpaceBetween under RTL puts the confidence column at the right edge and the sync-time
        // row at the left.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Alignment.Start under RTL aligns the label and figure to the column's right edge.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "احتمال موفقیت",
                    color = contentColor.copy(alpha = 0.82f),
                    style = MaterialTheme.typography.labelMedium
                )
                // For example 72 renders as "72٪" with the Arabic-script percent sign and null
                // renders as "--"; there is no range check, so -5 or 150 appear unchanged.
                Text(
                    text = confidence?.let { "$it٪" } ?: "--",
                    color = contentColor,
                    fontWeight = FontWeight.Black,
                    style = MaterialTheme.typography.headlineMedium
                )
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Under RTL the clock icon, being first, sits to the right of the time text.
                Icon(
                    imageVector = Icons.Rounded.Schedule,
                    contentDescription = null,
                    modifier = Modifier.size(AppDimensions.IconMedium),
                    tint = contentColor
                )
                Spacer(modifier = Modifier.width(AppDimensions.Space8))
                // syncTime is shown exactly as passed with no parsing or formatting; only null
                // falls back to "--:--".
                Text(
                    text = syncTime ?: "--:--",
                    color = contentColor,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // Same button styling as the disconnected layout, with the AutoAwesome icon instead of
        // AddLink.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = AppShapes.Button,
            colors = ButtonDefaults.buttonColors(
                containerColor = contentColor,
                contentColor = MaterialTheme.colorScheme.primary
            )
        ) {
            Icon(
                imageVector = Icons.Rounded.AutoAwesome,
                contentDescription = null,
                modifier = Modifier.size(AppDimensions.IconSmall)
            )
            Spacer(modifier = Modifier.width(AppDimensions.Space8))
            Text(
                text = buttonText,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
