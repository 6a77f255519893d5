/*
 * Supplies the fixed pieces of the analyzer screen as stored composable lambdas. There are four
 * LazyItemScope list items, a hint and an icon with no receiver, three RowScope button labels, and
 * one ColumnScope block. Every value is a val in an object, so each lambda is allocated once and
 * passed unchanged on every recomposition. None takes arguments. The only values read at
 * composition are theme typography and colors.
 */
package com.meldavel.app.feature.analyzer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Analytics
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.ShowChart
import androidx.compose.material.icons.rounded.TaskAlt
import androidx.compose.material.icons.rounded.TrendingUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * This object is public while its members stay internal. The other three holders in this package
 * are internal objects.
 */
@Suppress("KotlinNoActualForExpect")
public object ComposableSingletonsAnalyzerScreen {
  /**
   * The LazyItemScope receiver lets this be passed directly as a lazy list item's content.
   */
  internal val heroItem: @Composable LazyItemScope.() -> Unit = {
    AnalyzerHeroCard()
  }

  /**
   * The loading text is fixed here, so this item always shows the same restore message.
   */
  internal val restoringItem: @Composable LazyItemScope.() -> Unit = {
    AnalyzerLoadingCard("در حال بازیابی آخرین تحلیل...")
  }

  internal val detailsHeaderItem: @Composable LazyItemScope.() -> Unit = {
    AnalysisDetailsHeader()
  }

  internal val emptyItem: @Composable LazyItemScope.() -> Unit = {
    AnalyzerEmptyCard()
  }

  /**
   * Full width with right alignment places the hint against the right edge. The bodySmall style
   * comes from the theme in effect where it is composed.
   */
  internal val usernameExampleHint: @Composable () -> Unit = {
    Text(
        text = "مثال: sample_page یا instagram.com/sample_page",
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Right,
        style = MaterialTheme.typography.bodySmall,
      )
  }

  /**
   * The icon is tinted with the theme's primary color. Its null contentDescription marks it as
   * decorative.
   */
  internal val analyticsIcon: @Composable () -> Unit = {
    Icon(Icons.Rounded.Analytics, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
  }

  /**
   * This label and the next two share one layout: a decorative icon, an 8 dp gap, and a bold
   * caption.
   */
  internal val doFirstActionLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Rounded.AutoAwesome, contentDescription = null)
    Spacer(modifier = Modifier.width(width = 8.dp))
    Text("انجام کار اول", fontWeight = FontWeight.Bold)
  }

  internal val copyAnalysisSummaryLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Rounded.ContentCopy, contentDescription = null)
    Spacer(modifier = Modifier.width(width = 8.dp))
    Text("کپی خلاصه تحلیل", fontWeight = FontWeight.Bold)
  }

  internal val retryLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Rounded.Refresh, contentDescription = null)
    Spacer(modifier = Modifier.width(width = 8.dp))
    Text("تلاش دوباره", fontWeight = FontWeight.Bold)
  }

  internal val emptyCardContent: @Composable ColumnScope.() -> Unit = {
    SectionTitle(
      "چه اطلاعاتی دریافت می\u200cکنی؟",
      "بعد از تحلیل، وضعیت کامل پیج نمایش داده می\u200cشود",
      Icons.Rounded.Analytics,
    )
    EmptyFeatureRow(Icons.Rounded.Person, "بررسی پروفایل و معرفی پیج")
    EmptyFeatureRow(Icons.Rounded.ShowChart, "تحلیل محتوا و تعامل مخاطبان")
    EmptyFeatureRow(Icons.Rounded.TrendingUp, "امتیاز رشد و پیشنهادهای هوشمند")
    EmptyFeatureRow(Icons.Rounded.TaskAlt, "اقدام\u200cهای بعدی و برنامه اجرایی")
  }
}
