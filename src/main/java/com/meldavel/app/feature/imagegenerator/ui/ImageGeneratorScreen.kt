/*
 * Builds the image generator screen as one scrolling lazy list that reads the view model's UI
 * state and sends every edit and action back to it. Text fields, the style rail and the option
 * chips each call a view model update method, and the generate button starts the request. While
 * the state reports loading, the rail, chips and generate buttons are disabled and a loading card
 * item is added. Error, status and result items appear only when their values are non-null, and
 * the result card offers save, share, clear and regenerate.
 */
package com.meldavel.app.feature.imagegenerator.ui

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldavel.app.core.components.ui.AIHeroSurface
import com.meldavel.app.core.components.ui.AIPrimaryButton
import com.meldavel.app.core.components.ui.AISurfaceCard
import com.meldavel.app.core.theme.Purple
import kotlinx.coroutines.launch

internal val imageStyles = listOf("تبلیغاتی", "مینیمال", "سینمایی", "تصویرسازی", "واقع‌گرایانه", "شبکه‌های اجتماعی", "محصول", "سه‌بعدی")
internal val aspectRatios = listOf("4:5", "1:1", "9:16", "16:9", "3:4", "4:3", "5:4")
/**
 * Each aspect ratio is paired with itself, for example "4:5" to "4:5", so it has the same pair
 * shape as qualities and backgrounds and goes into OptionChips the same way.
 */
private val aspectRatioOptions = aspectRatios.map { it to it }
/**
 * In each pair, the English key comes first and the display label second.
 */
private val qualities = listOf("low" to "سریع", "medium" to "متوسط", "high" to "بالا")
private val backgrounds = listOf("opaque" to "مات", "transparent" to "شفاف", "auto" to "خودکار")

@Composable
fun ImageGeneratorScreen(initialPrompt: String, onBack: () -> Unit) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the form state
    // outlives recomposition and configuration changes.
    val viewModel: ImageGeneratorViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // list.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The save coroutine runs in this scope, so it is cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Keyed on initialPrompt, so this runs on first composition and again only when the argument
    // changes, not on every recomposition.
    LaunchedEffect(initialPrompt) { viewModel.applyInitialPrompt(initialPrompt) }

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack, content = ComposableSingletonsImageGeneratorScreen.backIcon)
                // The title takes all remaining width, which pushes the credits badge to the row's
                // end.
                Text("ساخت تصویر با هوش مصنوعی", Modifier.weight(1f), fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
                Surface(shape = RoundedCornerShape(50), color = Purple.copy(alpha = 0.1f), content = ComposableSingletonsImageGeneratorScreen.creditsBadge)
            }
        }
        item {
            // heroHeader is a plain composable lambda, so it is invoked directly inside the padded
            // box.
            AIHeroSurface(Modifier.fillMaxWidth()) { Box(Modifier.padding(18.dp)) { ComposableSingletonsImageGeneratorScreen.heroHeader() } }
        }
        item {
            AISurfaceCard {
                Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                    OutlinedTextField(
                        value = state.prompt,
                        onValueChange = viewModel::updatePrompt,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("توضیح تصویر") },
                        placeholder = ComposableSingletonsImageGeneratorScreen.promptPlaceholder,
                        minLines = 3,
                        shape = RoundedCornerShape(18.dp)
                    )
                    Text("سبک تصویر", fontWeight = FontWeight.Bold)
                    // enabled follows isLoading, so the style cannot change while an image is
                    // being generated.
                    PremiumStyleRail(imageStyles, state.style, viewModel::updateStyle, enabled = !state.isLoading)
                    OptionChips("نسبت تصویر", aspectRatioOptions, state.aspectRatio, !state.isLoading, ComposableSingletonsImageGeneratorScreen.checkIcon, viewModel::updateAspectRatio)
                    OptionChips("کیفیت", qualities, state.quality, !state.isLoading, ComposableSingletonsImageGeneratorScreen.checkIcon, viewModel::updateQuality)
                    OptionChips("پس‌زمینه", backgrounds, state.background, !state.isLoading, ComposableSingletonsImageGeneratorScreen.checkIcon, viewModel::updateBackground)
                    OutlinedTextField(
                        value = state.negativePrompt,
                        onValueChange = viewModel::updateNegativePrompt,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("چه چیزهایی در تصویر نباشد") },
                        placeholder = ComposableSingletonsImageGeneratorScreen.negativePromptPlaceholder,
                        shape = RoundedCornerShape(18.dp)
                    )
                }
            }
        }
        // This button and the regenerate button in the result card call the same view model
        // action.
        item { AIPrimaryButton(text = "ساخت تصویر", onClick = viewModel::generateImage, enabled = !state.isLoading) }
        // The item exists only while loading; loadingItem has a LazyItemScope receiver, so it can
        // be passed as item content.
        if (state.isLoading) item(content = ComposableSingletonsImageGeneratorScreen.loadingItem)
        // Error and status are checked separately, so both can show at the same time.
        state.errorMessage?.let { item { Text(it, color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold) } }
        state.statusMessage?.let { item { Text(it, color = Purple, fontWeight = FontWeight.Bold) } }
        // The result card is added only when imageUrl is non-null, and url is captured as a
        // non-null value for the actions below.
        state.imageUrl?.let { url ->
            item {
                AISurfaceCard {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(state.filename.orEmpty(), Modifier.weight(1f), fontWeight = FontWeight.Bold)
                            IconButton(onClick = viewModel::clearResult, content = ComposableSingletonsImageGeneratorScreen.closeIcon)
                        }
                        SourceImage(url, "تصویر ساخته‌شده", Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)))
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            OutlinedButton(
                                onClick = {
                                    scope.launch {
                                        // state.filename is read when the coroutine runs, not when
                                        // the button was drawn; a null name falls back to the
                                        // fixed file name.
                                        val saved = saveImageToPictures(context, url, state.filename ?: "ai-generated-image.webp")
                                        // The toast waits for saveImageToPictures to return and
                                        // reports its Boolean result.
                                        Toast.makeText(context, if (saved) "تصویر در گالری ذخیره شد." else "ذخیره تصویر انجام نشد.", Toast.LENGTH_SHORT).show()
                                    }
                                },
                                modifier = Modifier.weight(1f),
                                content = ComposableSingletonsImageGeneratorScreen.downloadButtonContent
                            )
                            OutlinedButton(onClick = { shareImageUrl(context, url) }, modifier = Modifier.weight(1f), content = ComposableSingletonsImageGeneratorScreen.shareButtonContent)
                        }
                        Button(
                            onClick = viewModel::generateImage,
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !state.isLoading,
                            content = ComposableSingletonsImageGeneratorScreen.regenerateButtonContent
                        )
                    }
                }
            }
        }
    }
}

/** The style chips in a lazy row, drawn by [PremiumStyleRailItem]. */
@Composable
internal fun PremiumStyleRail(items: List<String>, selected: String, onSelected: (String) -> Unit, enabled: Boolean) {
    // One PremiumStyleRailItem is built for the whole rail, and every chip is drawn through it
    // with with(rail).
    val rail = PremiumStyleRailItem(items, selected, onSelected, enabled)
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // One entry per style; keys and content types come from wrapper objects built over the
        // same items list.
        items(
            count = items.size,
            key = PremiumStyleRailKeyWrapper({ it!! }, items),
            contentType = PremiumStyleRailContentTypeWrapper(PremiumStyleRailNullContentType, items)
        ) { index -> with(rail) { Item(index) } }
    }
}

@Composable
internal fun PremiumLoadingCard() {
    // Drawn only through loadingItem while the state reports loading, as a tinted, bordered card
    // across the full width.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        color = Purple.copy(alpha = 0.08f),
        border = BorderStroke(1.dp, Purple.copy(alpha = 0.2f))
    ) {
        // The box centres the spinner-and-text row inside the card.
        Box(contentAlignment = Alignment.Center) { ComposableSingletonsImageGeneratorScreen.generatingContent() }
    }
}

/** The hero's sample picture, clipped to a rounded card; the caller gives its size. */
@Composable
internal fun HeroPreviewImage(modifier: Modifier = Modifier) {
    // Surface clips its content to its shape, so the cropped picture and its gradient take the
    // 22dp rounded corners.
    Surface(modifier = modifier, shape = RoundedCornerShape(22.dp), content = ComposableSingletonsImageGeneratorScreen.heroPreview)
}
