/*
 * Holds fixed pieces of the academy screen's UI as lambda values kept in one object, so each is
 * built once and the same instance is handed to every slot that needs it: the search field's
 * placeholder and icon, lazy-list items, back icons, card bodies, button contents and the "new"
 * badge. None of the lambdas take parameters or read outside state. What they show comes from
 * constant text, icons and MaterialTheme colors read during composition. The receiver type of each
 * value decides where it fits: LazyItemScope values go to lazy-list item calls, ColumnScope ones
 * to card content and RowScope ones to button content. Texts are Persian and mostly right-aligned
 * for right-to-left reading.
 */
package com.meldavel.app.feature.academy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.NewReleases
import androidx.compose.material.icons.rounded.NotificationsActive
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Shared, capture-free composable lambdas used by the academy screen. */
internal object ComposableSingletonsAcademyScreen {
    /**
     * The placeholder fills the field's width and aligns right, so the hint starts at the same
     * edge where Persian input begins.
     */
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text(text = "جستجو در قوانین و راهنماها", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Right)
    }
    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.Search, contentDescription = null)
    }
    /**
     * Each title item passes a title and subtitle pair to SectionTitle. The LazyItemScope receiver
     * goes unused inside but lets the value be passed directly as a lazy-list item body.
     */
    internal val shortcutsTitleItem: @Composable LazyItemScope.() -> Unit = {
        SectionTitle("دسترسی سریع", "مستقیم وارد بخش موردنیاز شو")
    }
    internal val categoriesTitleItem: @Composable LazyItemScope.() -> Unit = {
        SectionTitle("دسته‌بندی دقیق", "برای موضوع‌های تخصصی‌تر فیلتر کن")
    }
    internal val articlesTitleItem: @Composable LazyItemScope.() -> Unit = {
        SectionTitle("تغییرات و قوانین مهم", "مطالب تازه یا پراهمیت را اول بررسی کن")
    }
    internal val emptySearchItem: @Composable LazyItemScope.() -> Unit = {
        EmptySearchCard()
    }
    internal val sourceNoticeItem: @Composable LazyItemScope.() -> Unit = {
        SourceNoticeCard()
    }
    /**
     * The auto-mirrored arrow flips under a right-to-left layout direction. Its "back" description
     * gives screen readers a label. articleBackIcon below is an identical copy.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "بازگشت", modifier = Modifier, tint = MaterialTheme.colorScheme.primary)
    }
    /**
     * The 10dp padding makes the icon's footprint 20dp larger in each dimension than the glyph
     * itself.
     */
    internal val headerIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.NotificationsActive, contentDescription = null, modifier = Modifier.padding(10.dp), tint = MaterialTheme.colorScheme.primary)
    }
    internal val newBadgeSpacer: @Composable () -> Unit = {
        Spacer(Modifier.size(8.dp))
    }
    /**
     * The inner Column fills the card and centers the search icon and both lines, with 10dp
     * between them.
     */
    internal val emptySearchCardContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(Icons.Rounded.Search, contentDescription = null, modifier = Modifier.size(34.dp), tint = MaterialTheme.colorScheme.primary)
            Text(text = "مطلبی پیدا نشد", fontWeight = FontWeight.ExtraBold)
            Text(text = "عبارت دیگری بنویس یا دسته‌بندی را تغییر بده.", color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
        }
    }
    /**
     * weight(1f) gives the text column all width left after the icon and the 12dp gap, so the long
     * notice wraps instead of pushing the icon off the card.
     */
    internal val sourceNoticeCardContent: @Composable ColumnScope.() -> Unit = {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Icon(Icons.Rounded.Verified, contentDescription = null, modifier = Modifier, tint = MaterialTheme.colorScheme.primary)
            Column(modifier = Modifier.weight(1.0f), horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(5.dp)) {
                Text(text = "شیوه انتشار مطالب", fontWeight = FontWeight.ExtraBold)
                // The notice says final guides and rules should come from a server with an
                // official source and update without an app update. Here it is only static text.
                Text(text = "آموزش‌ها و قوانین نهایی باید از سرور دریافت شوند، منبع رسمی داشته باشند و با هر تغییر اینستاگرام بدون نیاز به آپدیت اپ به‌روزرسانی شوند.", color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Right)
            }
        }
    }
    internal val articleBackIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "بازگشت", modifier = Modifier, tint = MaterialTheme.colorScheme.primary)
    }
    /**
     * A 7dp spacer separates icon and label. checkAccountButtonContent repeats the same layout.
     */
    internal val createContentButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.AutoAwesome, contentDescription = null)
        Spacer(Modifier.width(7.dp))
        Text(text = "ساخت محتوای امن")
    }
    internal val checkAccountButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.AccountCircle, contentDescription = null)
        Spacer(Modifier.width(7.dp))
        Text(text = "بررسی حساب")
    }
    /**
     * The label and the icon below use fixed white rather than a theme color, so they look the
     * same in light and dark themes.
     */
    internal val newBadgeLabel: @Composable () -> Unit = {
        Text(text = "جدید", color = Color.White)
    }
    internal val newBadgeIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.NewReleases, contentDescription = null, modifier = Modifier.size(17.dp), tint = Color.White)
    }
}
