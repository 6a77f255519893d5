/*
 * Holds the image generator screen's fixed composable pieces as single lambda values, so the
 * screen can pass the same instances into slots like lazy list items, surfaces, buttons, icons and
 * text-field placeholders instead of building new lambdas on each recomposition. Most pieces take
 * no parameters and read nothing but theme typography and fixed colors, so they look the same on
 * every call. Two nest: heroHeader draws studioBadge inside a Surface, and heroPreview draws
 * heroBadge inside one. Each lambda reads its sibling through the object when it runs, not when
 * the object is set up, so the order of declarations does not matter.
 */
package com.meldavel.app.feature.imagegenerator.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meldavel.app.R
import com.meldavel.app.core.theme.Purple

// Shared composable lambdas used by the image generator screen.
internal object ComposableSingletonsImageGeneratorScreen {

    /**
     * The LazyItemScope receiver lets this value be passed straight to a lazy list's item slot; it
     * only calls PremiumLoadingCard with no arguments.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        PremiumLoadingCard()
    }

    /**
     * This icon stands alone in its slot, so it carries a spoken contentDescription. The
     * AutoMirrored vector flips its arrow under right-to-left layout.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
            contentDescription = "بازگشت",
            tint = Purple
        )
    }

    /**
     * The credit count in the label is a fixed literal, not read from any state, so every screen
     * shows the same number.
     */
    val creditsBadge: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(
                horizontal = 10.dp,
                vertical = 7.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Rounded.Star,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Purple
            )
            Spacer(
                modifier = Modifier.width(5.dp)
            )
            Text(
                text = "۳ اعتبار",
                color = Purple,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }

    /**
     * White icon and text are drawn for the translucent white Surface in heroHeader, which
     * supplies the pill shape and background; this Row only adds inner padding.
     */
    val studioBadge: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(
                horizontal = 10.dp,
                vertical = 6.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Rounded.AutoAwesome,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
            Spacer(
                modifier = Modifier.width(5.dp)
            )
            Text(
                text = "AI IMAGE STUDIO",
                color = Color.White,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }

    /**
     * The two weights add up to 2.0, so after the 16dp gap the preview gets 46% of the width and
     * the text column 54%. On a 376dp row, 360dp remains: 165.6dp for the image and 194.4dp for
     * the text.
     */
    val heroHeader: @Composable () -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            HeroPreviewImage(
                modifier = Modifier
                    .weight(0.92f)
                    .height(170.dp)
            )
            // Only the column's children see right-to-left direction. The Row itself stays outside
            // the provider, so the order of image and text still follows the surrounding layout
            // direction.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Rtl
            ) {
                Column(
                    modifier = Modifier.weight(1.08f),
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // RoundedCornerShape(50) means 50 percent corners, which turns the badge's
                    // Surface into a pill whatever its size.
                    Surface(
                        shape = RoundedCornerShape(50),
                        color = Color.White.copy(alpha = 0.14f),
                        content = studioBadge
                    )
                    Text(
                        text = "تصویری بساز که متوقفشان کند",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Right,
                        lineHeight = 32.sp,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    Text(
                        text = "مناسب تبلیغات، محصول، ریلز، کاور و شبکه\u200cهای اجتماعی",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White.copy(alpha = 0.86f),
                        textAlign = TextAlign.Right,
                        lineHeight = 22.sp,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }

    /**
     * This has the same layout as studioBadge but with a smaller 14dp icon, 9dp horizontal padding
     * and labelSmall text, to suit the small preview frame.
     */
    val heroBadge: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(
                horizontal = 9.dp,
                vertical = 6.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Rounded.AutoAwesome,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = Color.White
            )
            Spacer(
                modifier = Modifier.width(5.dp)
            )
            Text(
                text = "پیش\u200cنمایش خلاقیت",
                color = Color.White,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }

    /**
     * Children of the Box draw in order: the cropped image first, then the gradient over it, then
     * the badge on top.
     */
    val heroPreview: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(id = R.drawable.hero_preview),
                contentDescription = "پیش\u200cنمایش خلاقیت",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The three gradient colors are spread evenly, so the top half stays clear and the
            // bottom half darkens to 68% black. The white badge text stays readable whatever the
            // image shows underneath.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.68f)
                            )
                        )
                    )
            )
            // Align and padding move the badge 10dp in from the bottom center. The thin
            // translucent white border separates it from the dark part of the gradient.
            Surface(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(10.dp),
                shape = RoundedCornerShape(50),
                color = Color.Black.copy(alpha = 0.42f),
                border = BorderStroke(
                    1.dp,
                    Color.White.copy(alpha = 0.22f)
                ),
                content = heroBadge
            )
        }
    }

    /**
     * A fixed gray color is set here. The negative prompt placeholder below instead takes its
     * color from the field.
     */
    val promptPlaceholder: @Composable () -> Unit = {
        Text(
            text = "مثلاً: عکس تبلیغاتی از یک عطر لوکس روی سطح شیشه\u200cای، نورپردازی سینمایی، پس\u200cزمینه تیره، جزئیات بسیار دقیق...",
            color = Color(0xFF9893A6),
            textAlign = TextAlign.Right
        )
    }

    /**
     * No tint is given, so the icon uses the content color of whatever container draws it, and it
     * matches the enabled or selected state of that container.
     */
    val checkIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(17.dp)
        )
    }

    /**
     * TextDirection.Rtl makes the Persian text flow right to left, with its punctuation placed as
     * in Persian. TextAlign.Right with fillMaxWidth pins the text to the right edge of the field.
     */
    val negativePromptPlaceholder: @Composable () -> Unit = {
        Text(
            text = "مثلاً: واترمارک، نوشته ناخوانا، دست ناقص، اجسام تکراری",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyMedium.copy(textDirection = TextDirection.Rtl)
        )
    }

    /**
     * The indicator is drawn without a progress value, so it spins with no set end; the Row only
     * shows that work is in progress, not how far along it is.
     */
    val generatingContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(27.dp),
                color = Purple,
                strokeWidth = 3.dp
            )
            Spacer(
                modifier = Modifier.width(12.dp)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "در حال ساخت تصویر...",
                    fontWeight = FontWeight.ExtraBold
                )
                Text(
                    text = "چند ثانیه تا آماده\u200cشدن خروجی",
                    color = Color(0xFF6C6677),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }

    /**
     * Like backIcon, this icon is the only content of its button, so it carries a
     * contentDescription for screen readers.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = "پاک\u200cکردن نتیجه"
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons, so this can be passed
     * straight to one. The icon has no description because the text beside it labels the button.
     */
    val downloadButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Download,
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(text = "دانلود")
    }

    /**
     * This is the same pattern as the download content: an undescribed icon, a 6dp gap and a
     * label.
     */
    val shareButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Share,
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(text = "اشتراک")
    }

    /**
     * This uses a 7dp gap, one wider than the download and share contents, between the refresh
     * icon and its longer label.
     */
    val regenerateButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Refresh,
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(7.dp))
        Text(text = "ساخت نسخه جدید")
    }
}
