/*
 * Holds fixed pieces of the image edit screen's UI as composable lambda values: header text and
 * icons, an empty-image prompt, button contents, check marks and text-field label and placeholder.
 * Each value is created once with the object and reused. Because nothing is captured, colors and
 * typography come from MaterialTheme lookups made inside each body at composition time, so a
 * reused lambda still follows the surrounding theme. No value holds state, and none depends on
 * another or on any call order.
 */
package com.meldavel.app.feature.imageedit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Compare
import androidx.compose.material.icons.rounded.DeleteSweep
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas of the image edit screen that capture nothing, kept as shared singletons.
 */
object ComposableSingletonsImageEditScreen {
  internal val headerTitle: @Composable () -> Unit = @Composable {
    // Stacks a bold title line above a smaller subtitle, both aligned to the layout's start edge.
    Column(verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
      Text(text =
          "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u062a\u0635\u0648\u06cc\u0631 \u0628\u0627 \u0647\u0648\u0634 \u0645\u0635\u0646\u0648\u0639\u06cc", fontWeight =
          FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
      // onSurfaceVariant gives the subtitle a weaker color than the title.
      Text(text =
          "\u062a\u0635\u0648\u06cc\u0631\u062a \u0631\u0627 \u062d\u0631\u0641\u0647\u200c\u0627\u06cc \u0648\u06cc\u0631\u0627\u06cc\u0634 \u06a9\u0646", color =
          MaterialTheme.colorScheme.onSurfaceVariant, style =
          MaterialTheme.typography.bodySmall)
    }
  }
  internal val backIcon: @Composable () -> Unit = @Composable {
    // This is the one icon in the object given a contentDescription, so accessibility services
    // announce it; every other icon passes null and is treated as decorative.
    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription =
        "\u0628\u0627\u0632\u06af\u0634\u062a", tint =
        MaterialTheme.colorScheme.primary)
  }
  internal val headerIcon: @Composable () -> Unit = @Composable {
        // The Box only centers the icon inside whatever size or background the caller's modifiers
        // give it.
        Box(contentAlignment = Alignment.Center) {
        // onPrimary is the theme's content color for primary-colored surfaces, so the icon only
        // contrasts as intended when placed on such a surface.
        Icon(imageVector = Icons.Rounded.AutoAwesome, contentDescription = null,
            tint = MaterialTheme.colorScheme.onPrimary)
      }
  }
  internal val pickImagePrompt: @Composable () -> Unit = @Composable {
    // The 34 dp vertical padding gives the empty-image prompt a tall block around its centered
    // content.
    Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 34.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
      Icon(imageVector = Icons.Rounded.PhotoCamera, modifier = Modifier.size(46.dp),
          tint = MaterialTheme.colorScheme.primary, contentDescription = null)
      // Separates the 46 dp camera icon from the title; the 5 dp spacer below then keeps the title
      // and hint close together.
      Spacer(modifier = Modifier.height(12.dp))
      Text(text =
          "\u0627\u0646\u062a\u062e\u0627\u0628 \u0627\u0632 \u06af\u0627\u0644\u0631\u06cc", fontWeight = FontWeight.ExtraBold, style =
          MaterialTheme.typography.titleMedium)
      Spacer(modifier = Modifier.height(5.dp))
      Text(text =
          "\u0628\u0631\u0627\u06cc \u0634\u0631\u0648\u0639 \u0631\u0648\u06cc \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0628\u0632\u0646", color =
          MaterialTheme.colorScheme.onSurfaceVariant)
    }
  }
  /**
   * The RowScope receiver lets this lambda fill a slot that supplies a row, such as a Material3
   * Button's content parameter; the icon, 7 dp gap and label are laid out horizontally.
   */
  internal val changeImageButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Icon(imageVector = Icons.Rounded.Refresh, contentDescription = null)
    Spacer(modifier = Modifier.width(7.dp))
    Text("\u062a\u063a\u06cc\u06cc\u0631 \u062a\u0635\u0648\u06cc\u0631")
  }
  /**
   * Same layout as the change-image content, with a different icon and label.
   */
  internal val removeImageButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Icon(imageVector = Icons.Rounded.DeleteSweep, contentDescription = null)
    Spacer(modifier = Modifier.width(7.dp))
    Text("\u062d\u0630\u0641 \u062a\u0635\u0648\u06cc\u0631")
  }
  internal val beforeAfterBadge: @Composable () -> Unit = @Composable {
        // Lays out a compact label row: a 17 dp icon, a 5 dp gap and bold primary-colored text,
        // centered vertically.
        Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment =
        Alignment.CenterVertically) {
      Icon(imageVector = Icons.Rounded.Compare, modifier = Modifier.size(17.dp), tint =
          MaterialTheme.colorScheme.primary, contentDescription = null)
      Spacer(modifier = Modifier.width(5.dp))
      Text(text = "\u0642\u0628\u0644 \u0648 \u0628\u0639\u062f", color =
          MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold, style =
          MaterialTheme.typography.labelMedium)
    }
  }
  internal val presetCheckIcon: @Composable () -> Unit = @Composable {
        // Differs from optionCheckIcon only in size, 18 dp here against 17 dp there.
        Icon(imageVector = Icons.Rounded.Check, contentDescription = null,
            modifier = Modifier.size(18.dp))
  }
  internal val customPromptLabel: @Composable () -> Unit = @Composable {
        Text("\u062a\u0648\u0636\u06cc\u062d \u062a\u063a\u06cc\u06cc\u0631 \u062f\u0644\u062e\u0648\u0627\u0647")
  }
  internal val customPromptPlaceholder: @Composable () -> Unit = @Composable {
        // fillMaxWidth is needed for TextAlign.Right to have an effect: without it the Text is
        // only as wide as its own content, and alignment inside that width changes nothing.
        Text(text =
            "\u0645\u062b\u0644\u0627\u064b \u067e\u0633\u200c\u0632\u0645\u06cc\u0646\u0647 \u0631\u0627 \u0628\u0647 \u06cc\u06a9 \u0627\u0633\u062a\u0648\u062f\u06cc\u0648\u06cc \u0645\u062f\u0631\u0646 \u062a\u0628\u062f\u06cc\u0644 \u06a9\u0646 \u0648 \u0646\u0648\u0631 \u062a\u0635\u0648\u06cc\u0631 \u0631\u0627 \u0637\u0628\u06cc\u0639\u06cc\u200c\u062a\u0631 \u06a9\u0646", modifier = Modifier.fillMaxWidth(), textAlign =
            TextAlign.Right)
  }
  internal val editButtonIcon: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Rounded.AutoAwesome, contentDescription = null)
  }
  internal val outputSettingsIcon: @Composable () -> Unit = @Composable {
        // Same centering wrapper as headerIcon, but tinted with primary, so it needs no colored
        // background.
        Box(contentAlignment = Alignment.Center) {
        Icon(imageVector = Icons.Rounded.Tune, contentDescription = null, tint =
            MaterialTheme.colorScheme.primary)
      }
  }
  internal val optionCheckIcon: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Rounded.Check, contentDescription = null, modifier = Modifier.size(17.dp))
  }
  /**
   * Download and share contents use a 6 dp gap, while the change, remove and edit-again contents
   * use 7 dp.
   */
  internal val downloadButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Icon(imageVector = Icons.Rounded.Download, contentDescription = null)
    Spacer(modifier = Modifier.width(6.dp))
    Text("\u062f\u0627\u0646\u0644\u0648\u062f")
  }
  internal val shareButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Icon(imageVector = Icons.Rounded.Share, contentDescription = null)
    Spacer(modifier = Modifier.width(6.dp))
    Text("\u0627\u0634\u062a\u0631\u0627\u06a9")
  }
  /**
   * Reuses the Refresh icon that changeImageButtonContent also shows; only the label differs.
   */
  internal val editAgainButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Icon(imageVector = Icons.Rounded.Refresh, contentDescription = null)
    Spacer(modifier = Modifier.width(7.dp))
    Text("\u0648\u06cc\u0631\u0627\u06cc\u0634 \u062f\u0648\u0628\u0627\u0631\u0647 \u0647\u0645\u06cc\u0646 \u062a\u0635\u0648\u06cc\u0631")
  }
}
