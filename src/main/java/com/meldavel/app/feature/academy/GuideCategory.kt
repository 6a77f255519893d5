/*
 * Defines the fixed set of topic categories for guide articles, each pairing a Persian display
 * title with a rounded Material icon. Articles point at one of these through their category field.
 * Declaration order fixes each ordinal and the order that entries returns.
 */
package com.meldavel.app.feature.academy

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.AdminPanelSettings
import androidx.compose.material.icons.rounded.Article
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Campaign
import androidx.compose.material.icons.rounded.Copyright
import androidx.compose.material.icons.rounded.FactCheck
import androidx.compose.material.icons.rounded.Gavel
import androidx.compose.material.icons.rounded.NewReleases
import androidx.compose.material.icons.rounded.NotificationsActive
import androidx.compose.material.icons.rounded.ReportProblem
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material.icons.rounded.Storefront
import androidx.compose.material.icons.rounded.TrendingUp
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Icons repeat across entries, so compare or look up categories by enum value or title rather than
 * by icon, since one icon can map to several categories.
 */
internal enum class GuideCategory(val title: String, val icon: ImageVector) {
    /**
     * Shares the Article icon with POSTS, and as the first entry it has ordinal 0.
     */
    ALL("همه", Icons.Rounded.Article),
    RULES("قوانین", Icons.Rounded.Gavel),
    SECURITY("امنیت", Icons.Rounded.Security),
    COPYRIGHT("کپی‌رایت", Icons.Rounded.Copyright),
    BUSINESS("تبلیغات و فروش", Icons.Rounded.Storefront),
    RESTRICTIONS("محدودیت‌ها", Icons.Rounded.ReportProblem),
    ALGORITHM("الگوریتم", Icons.Rounded.TrendingUp),
    FEATURES("قابلیت‌های جدید", Icons.Rounded.NewReleases),
    TEENS("نوجوانان", Icons.Rounded.Shield),
    GETTING_STARTED("شروع کار", Icons.Rounded.AccountCircle),
    PROFILE("پروفایل", Icons.Rounded.AdminPanelSettings),
    POSTS("پست و محتوا", Icons.Rounded.Article),
    REELS("ریلز", Icons.Rounded.AutoAwesome),
    STORIES("استوری", Icons.Rounded.Campaign),
    MESSAGING("دایرکت و ارتباط", Icons.Rounded.NotificationsActive),
    /**
     * Reuses TrendingUp, which ALGORITHM also uses.
     */
    LIVE("لایو و پخش", Icons.Rounded.TrendingUp),
    INSIGHTS("آمار و تحلیل", Icons.Rounded.FactCheck),
    /**
     * Reuses the Security icon from SECURITY. This is the last entry, so appending after it leaves
     * existing ordinals unchanged.
     */
    SETTINGS("تنظیمات", Icons.Rounded.Security)
}
