/*
 * Lists six fixed shortcut entries, each carrying a Persian title, a subtitle and an icon. Nothing
 * here ties a shortcut to a GuideCategory or an ArticleKind.
 */
package com.meldavel.app.feature.academy

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Article
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.Gavel
import androidx.compose.material.icons.rounded.NewReleases
import androidx.compose.material.icons.rounded.ReportProblem
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Declaration order sets the ordinals and the iteration order of entries, so reordering these
 * constants changes both.
 */
internal enum class GuideShortcut(
    val title: String,
    val subtitle: String,
    val icon: ImageVector
) {
    ALL("همه مطالب", "قوانین و آموزش‌ها", Icons.Rounded.Article),
    TUTORIALS("آموزش امکانات", "کار با تمام بخش‌های اینستاگرام", Icons.Rounded.AutoAwesome),
    RULES("قوانین رسمی", "مجاز، ممنوع و پیامدها", Icons.Rounded.Gavel),
    NEW("تازه‌ها", "قابلیت‌ها و تغییرات جدید", Icons.Rounded.NewReleases),
    SAVED("ذخیره‌شده‌ها", "مطالب نشان‌شده برای مطالعه", Icons.Rounded.Bookmark),
    ACCOUNT_HELP("رفع مشکل حساب", "امنیت، محدودیت و اعتراض", Icons.Rounded.ReportProblem)
}
