/*
 * Renders a dashboard card: a tinted diagonal gradient, two faint circles, a header with a badge,
 * title, description and icon tile, and a bottom row with an action button and a status label.
 * DashboardFeatureCard passes its one color to every helper, and each helper derives its tints,
 * badge, tile, button and dot from that color by changing alpha. The helpers hold no state, and
 * onClick goes straight to the Button. The outer rows are forced to Ltr so the tile and button sit
 * on fixed sides under any locale, while inner groups switch back to Rtl for their own order.
 */
package com.meldavel.app.feature.dashboard.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meldavel.app.core.components.ui.AICard

/**
 * The caller's modifier is applied first, then fillMaxWidth and heightIn, so the card always spans
 * its parent's width and is at least 190.dp tall, growing when the header text needs more room.
 */
@Composable
fun DashboardFeatureCard(
    title: String,
    description: String,
    buttonText: String,
    icon: ImageVector,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This shape is used only to clip the gradient Box, so the gradient and the decorative circles
    // are cut at 26.dp rounded corners.
    val shape = RoundedCornerShape(26.dp)

    // Zero content padding lets the gradient Box reach the card's edges; all inner spacing comes
    // from the Column's padding.
    AICard(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 190.dp),

        containerColor = MaterialTheme.colorScheme.surface,
        contentPadding = PaddingValues(0.dp)
    ) {
        // linearGradient with default offsets runs from the top-left corner to the bottom-right
        // corner, and its three stops are evenly spaced at 0, 0.5 and 1. The tint (10% alpha of
        // color) fades into surface by the midpoint of the diagonal and stays surface after that.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            color.copy(alpha = 0.10f),
                            MaterialTheme.colorScheme.surface,
                            MaterialTheme.colorScheme.surface
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // This is emitted before the Column, so Box draws the circles underneath the text and
            // the button.
            DecorativeBackground(color = color)

            // 20.dp padding on every side plus 20.dp between header and bottom row. The 190.dp
            // minimum height therefore leaves 150.dp for the two sections before the card grows.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 20.dp,
                        vertical = 20.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                CardHeader(
                    title = title,
                    description = description,
                    icon = icon,
                    color = color
                )

                CardBottomSection(
                    buttonText = buttonText,
                    color = color,
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * Both circles are emitted straight into the caller's Box, so each is placed at that Box's
 * TopStart, and its start and top padding acts as an offset. The 86.dp circle covers 12 to 98dp on
 * both axes. The 34.dp circle covers 52 to 86dp across and 58 to 92dp down, so it overlaps the
 * lower part of the large one. Alphas near 0.04 keep both barely visible over the gradient.
 */
@Composable
private fun DecorativeBackground(
    color: Color
) {
    Box(
        modifier = Modifier
            .padding(
                start = 12.dp,
                top = 12.dp
            )
            .size(86.dp)
            .background(
                color = color.copy(alpha = 0.045f),
                shape = CircleShape
            )
    )

    Box(
        modifier = Modifier
            .padding(
                start = 52.dp,
                top = 58.dp
            )
            .size(34.dp)
            .background(
                color = color.copy(alpha = 0.04f),
                shape = CircleShape
            )
    )
}

@Composable
private fun CardHeader(
    title: String,
    description: String,
    icon: ImageVector,
    color: Color
) {
    // Under Ltr the Row places the text column first on the left, then the 16.dp spacer, then the
    // 58.dp icon tile against the right edge.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // The column goes back to right-to-left so its content uses that direction, while
            // TextAlign.Right below is absolute and pins the lines to the right edge either way;
            // AbsoluteAlignment.Right puts the badge on that same edge.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Rtl
            ) {
                // weight(1f) gives the column whatever width is left after the spacer and the
                // tile. On a 360.dp-wide card that is 360 - 40 padding - 16 - 58 = 246.dp for the
                // badge and text.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = AbsoluteAlignment.Right,
                    verticalArrangement = Arrangement.spacedBy(9.dp)
                ) {
                    AiBadge(color = color)

                    // Explicit fontSize, fontWeight and lineHeight override the matching values
                    // from titleMedium. The title is capped at 2 lines and ends in an ellipsis
                    // when cut.
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Right,
                        lineHeight = 27.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleMedium
                    )

                    // Capped at 3 lines, so the description is at most 3 × 23sp = 69sp tall before
                    // the ellipsis cuts it.
                    Text(
                        text = description,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Right,
                        lineHeight = 23.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            Spacer(
                modifier = Modifier.width(16.dp)
            )

            // The outer tile is a 58.dp gradient from the full color to 72% alpha. The inner 46.dp
            // box leaves a 6.dp band on each side, and its 12% white fill lightens the centre
            // behind the icon.
            Box(
                modifier = Modifier
                    .size(58.dp)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                color,
                                color.copy(alpha = 0.72f)
                            )
                        ),
                        shape = RoundedCornerShape(19.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(46.dp)
                        .background(
                            color = Color.White.copy(alpha = 0.12f),
                            shape = RoundedCornerShape(15.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // contentDescription is null, so accessibility services skip this icon as
                    // decorative.
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}

@Composable
private fun AiBadge(color: Color) {
    // The corner radius of 50.dp exceeds half the badge height (a 14.dp icon plus 12.dp of
    // vertical padding, or taller text). RoundedCornerShape clamps the radius to half the height,
    // so both ends render as full semicircles.
    Row(
        modifier = Modifier
            .background(
                color = color.copy(alpha = 0.11f),
                shape = RoundedCornerShape(50.dp)
            )
            .padding(
                horizontal = 10.dp,
                vertical = 6.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Rounded.AutoAwesome,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = color
        )

        // The label is fixed, limited to one line, and clipped rather than ellipsized because no
        // overflow is set.
        Text(
            text = "پیشنهاد اختصاصی هوش مصنوعی",
            color = color,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
private fun CardBottomSection(
    buttonText: String,
    color: Color,
    onClick: () -> Unit
) {
    // Under Ltr the button sits on the left, the weighted spacer takes the middle, and the status
    // group is pushed to the right edge.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The height is fixed at 46.dp, and onClick is passed through unchanged. contentColor
            // White becomes the content color inside the button, so the two icons and the label,
            // which set no tint or color of their own, draw in white.
            Button(
                onClick = onClick,
                modifier = Modifier.height(46.dp),
                shape = RoundedCornerShape(15.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = color,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(
                    horizontal = 17.dp,
                    vertical = 10.dp
                )
            ) {
                // Under Rtl the three children run right to left: the sparkle icon is rightmost,
                // the label sits in the middle, and the back arrow is at the left end.
                CompositionLocalProvider(
                    LocalLayoutDirection provides LayoutDirection.Rtl
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(7.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.AutoAwesome,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )

                        Text(
                            text = buttonText,
                            fontWeight = FontWeight.ExtraBold,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelLarge
                        )

                        Icon(
                            imageVector = Icons.Rounded.ArrowBack,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                    }
                }
            }

            // A weighted Spacer absorbs all leftover width. With it removed, the status group
            // would sit right after the button instead of at the right edge.
            Spacer(
                modifier = Modifier.weight(1f)
            )

            // Rtl places the 8.dp dot, drawn in the card color, to the right of the status text,
            // with 7.dp between them.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Rtl
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(
                                color = color,
                                shape = CircleShape
                            )
                    )

                    // The status text is fixed and is shown on every card whatever the caller
                    // passes in.
                    Text(
                        text = "آماده اجرا",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }
}
