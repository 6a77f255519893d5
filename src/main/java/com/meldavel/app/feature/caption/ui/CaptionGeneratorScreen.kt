/*
 * A Compose screen that builds a content package from a topic, an audience and one choice in each
 * of four chip groups. Every input and result lives in a MutableState remembered by
 * CaptionGeneratorScreen. The same GenerateContentAction instance is handed to the main button and
 * to both retry chips, and it forwards those state objects to generateContent. generateContent
 * validates the topic, calls CaptionRepository inside a coroutine and writes isLoading,
 * errorMessage and generatedResult back. The screen reads those states to show a progress bar, an
 * error box with a retry chip, or a result card whose non-empty sections each have a copy button.
 */
package com.meldavel.app.feature.caption.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AmpStories
import androidx.compose.material.icons.rounded.Bolt
import androidx.compose.material.icons.rounded.BusinessCenter
import androidx.compose.material.icons.rounded.Campaign
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.EmojiEmotions
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Forum
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.School
import androidx.compose.material.icons.rounded.Sell
import androidx.compose.material.icons.rounded.SentimentVerySatisfied
import androidx.compose.material.icons.rounded.ShoppingBag
import androidx.compose.material.icons.rounded.Verified
import androidx.compose.material.icons.rounded.ViewCarousel
import androidx.compose.material3.AssistChip
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meldavel.app.ai.repository.AIContentStudioResult
import com.meldavel.app.ai.repository.CaptionRepository
import com.meldavel.app.core.components.ui.AICard
import com.meldavel.app.core.components.ui.AIPrimaryButton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Selection state stores the option title, not its index, so titles must stay unique within each
 * list; the screen preselects the first entry of each list.
 */
private val outputOptions = listOf(
    StudioOption("ریلز", Icons.Rounded.Movie),
    StudioOption("اسلایدی", Icons.Rounded.ViewCarousel),
    StudioOption("استوری", Icons.Rounded.AmpStories),
    StudioOption("پست", Icons.Rounded.Image),
)
private val contentOptions = listOf(
    StudioOption("آموزشی", Icons.Rounded.School),
    StudioOption("فروش", Icons.Rounded.ShoppingBag),
    StudioOption("سرگرمی", Icons.Rounded.EmojiEmotions),
    StudioOption("برند", Icons.Rounded.Verified),
)
private val toneOptions = listOf(
    StudioOption("صمیمی", Icons.Rounded.Favorite),
    StudioOption("رسمی", Icons.Rounded.BusinessCenter),
    StudioOption("انگیزشی", Icons.Rounded.Bolt),
    StudioOption("طنز", Icons.Rounded.SentimentVerySatisfied),
)
private val goalOptions = listOf(
    StudioOption("افزایش فالوور", Icons.Rounded.PersonAdd),
    StudioOption("افزایش تعامل", Icons.Rounded.Forum),
    StudioOption("فروش محصول", Icons.Rounded.Sell),
    StudioOption("شناخت برند", Icons.Rounded.Campaign),
)

/**
 * Checks the topic, then runs the content studio and fills the result, or the error, in the
 * given states. A second call while one is running is ignored.
 */
internal fun generateContent(
    context: Context,
    coroutineScope: CoroutineScope,
    topic: MutableState<String>,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    repository: CaptionRepository,
    selectedOutput: MutableState<String>,
    selectedContent: MutableState<String>,
    selectedTone: MutableState<String>,
    selectedGoal: MutableState<String>,
    audience: MutableState<String>,
    generatedResult: MutableState<AIContentStudioResult?>,
) {
    // isLoading is set synchronously below, before the coroutine starts, so a second tap in the
    // same frame already sees true and returns here.
    if (isLoading.value) return
    // The topic is trimmed before counting: " a " becomes "a", length 1, and is rejected, while
    // "ab" passes. A rejected topic sends no request and shows the message both in the error box
    // and in a short Toast.
    if (topic.value.trim().length < 2) {
        errorMessage.value = "موضوع محتوا باید حداقل دو حرف داشته باشد."
        Toast.makeText(context, errorMessage.value, Toast.LENGTH_SHORT).show()
        return
    }
    // Both writes happen before launch so the guard above holds while the coroutine is pending,
    // and the old error box disappears right away.
    isLoading.value = true
    errorMessage.value = ""
    // On the main thread, where the failure's Toast must be shown.
    coroutineScope.launch(Dispatchers.Main) {
        // A previous result stays on screen until the new one arrives, and it is left unchanged if
        // this call fails.
        try {
            generatedResult.value = repository.generateContentStudio(
                topic = topic.value,
                outputFormat = selectedOutput.value,
                contentType = selectedContent.value,
                tone = selectedTone.value,
                goal = selectedGoal.value,
                audience = audience.value,
            )
        } catch (e: CancellationException) {
            // Cancellation, for example when the screen leaves composition and its scope is
            // cancelled, is rethrown so it is not reported as an error; the finally block still
            // runs.
            throw e
        } catch (e: Exception) {
            // The exception's own message is used unless it is null or blank; in that case the
            // fixed fallback text is used instead.
            errorMessage.value = e.message?.takeIf { it.isNotBlank() } ?: "ساخت محتوا ناموفق بود."
            Toast.makeText(context, errorMessage.value, Toast.LENGTH_LONG).show()
        } finally {
            // This runs after success, failure and cancellation, so the inputs and chips are
            // always re-enabled.
            isLoading.value = false
        }
    }
}

/**
 * Owns all screen state. The generate, retry and regenerate controls share one action, so they all
 * behave the same way and obey the same re-entry guard.
 */
@Composable
fun CaptionGeneratorScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // remember keeps one repository for as long as this screen stays in composition, rather than
    // creating one on every recomposition.
    val repository = remember { CaptionRepository() }
    val topic = remember { mutableStateOf("") }
    val audience = remember { mutableStateOf("") }
    // Each group starts on its first option, so every request carries a value for all four
    // choices.
    val selectedOutput = remember { mutableStateOf(outputOptions.first().title) }
    val selectedContent = remember { mutableStateOf(contentOptions.first().title) }
    val selectedTone = remember { mutableStateOf(toneOptions.first().title) }
    val selectedGoal = remember { mutableStateOf(goalOptions.first().title) }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    val generatedResult = remember { mutableStateOf<AIContentStudioResult?>(null) }
    // This is remembered without keys, so the action is built once with the context and scope from
    // the first composition. Because it holds the state objects, each tap still reads the current
    // topic and choices.
    val generate = remember {
        GenerateContentAction(context, coroutineScope, topic, isLoading, errorMessage, repository, selectedOutput, selectedContent, selectedTone, selectedGoal, audience, generatedResult)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, content = ComposableSingletonsCaptionGeneratorScreen.backButtonIcon)
            Column {
                Text("تولید کپشن و محتوا ✨", fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
                Text(
                    "قلاب، ساختار، کپشن، هشتگ و پرامپت تصویر در یک بسته",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        AICard(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(18.dp)) {
            Column {
                // Editing the topic clears any error, so a stale validation message disappears as
                // soon as the user types.
                OutlinedTextField(
                    value = topic.value,
                    onValueChange = { topic.value = it; errorMessage.value = "" },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading.value,
                    label = { Text("موضوع محتوا") },
                    placeholder = { Text("مثلاً: معرفی محصول جدید فروشگاه") },
                    singleLine = true,
                )
                Spacer(Modifier.height(10.dp))
                OutlinedTextField(
                    value = audience.value,
                    onValueChange = { audience.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading.value,
                    label = { Text("مخاطب هدف") },
                    placeholder = { Text("مثلاً: خانم‌های ۲۵ تا ۴۰ ساله علاقه‌مند به آشپزی") },
                    singleLine = true,
                )
                Spacer(Modifier.height(14.dp))
                // Chips are disabled while a request runs, so the user cannot change a selection
                // until the request finishes.
                StudioOptionSection("نوع خروجی", outputOptions, selectedOutput, !isLoading.value)
                StudioOptionSection("نوع محتوا", contentOptions, selectedContent, !isLoading.value)
                StudioOptionSection("لحن", toneOptions, selectedTone, !isLoading.value)
                StudioOptionSection("هدف محتوا", goalOptions, selectedGoal, !isLoading.value)
                // The button stays enabled while loading. Repeated taps are absorbed by the
                // isLoading check in generateContent, and only the label changes.
                AIPrimaryButton(
                    text = if (isLoading.value) "در حال ساخت محتوا..." else "ساخت بسته محتوا ✨",
                    onClick = generate,
                )
                if (isLoading.value) {
                    Spacer(Modifier.height(12.dp))
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
                // The error box is shown whenever the message is non-blank. Its retry chip runs
                // the same action with the current inputs.
                if (errorMessage.value.isNotBlank()) {
                    Spacer(Modifier.height(12.dp))
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.medium,
                        color = MaterialTheme.colorScheme.errorContainer,
                    ) {
                        Column(Modifier.padding(12.dp)) {
                            Text(errorMessage.value, color = MaterialTheme.colorScheme.onErrorContainer, fontSize = 13.sp)
                            AssistChip(
                                onClick = generate,
                                enabled = !isLoading.value,
                                label = { Text("تلاش دوباره") },
                                leadingIcon = { Icon(Icons.Rounded.Refresh, contentDescription = null) },
                            )
                        }
                    }
                }
            }
        }

        // The result card appears only after the first success. It stays visible during a later
        // regeneration because generatedResult is only replaced when that call succeeds.
        generatedResult.value?.let { result ->
            Spacer(Modifier.height(18.dp))
            AICard(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(18.dp)) {
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "بسته محتوای آماده ✨",
                            modifier = Modifier.weight(1f),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.ExtraBold,
                        )
                        AssistChip(
                            onClick = generate,
                            enabled = !isLoading.value,
                            label = { Text("ساخت دوباره") },
                            leadingIcon = { Icon(Icons.Rounded.Refresh, contentDescription = null) },
                        )
                    }
                    ResultSection("قلاب اصلی", result.primaryHook)
                    ResultSection("ساختار محتوا", result.structure)
                    ResultSection("کپشن", result.caption)
                    ResultSection("دعوت به اقدام", result.cta)
                    // Hashtags are joined with single spaces, so the copy button puts them on the
                    // clipboard as one line.
                    ResultSection("هشتگ‌ها", result.hashtags.joinToString(" "))
                    ResultSection("پرامپت تصویر", result.imagePrompt)
                    ResultSection("پرامپت ویدئو", result.videoPrompt)
                }
            }
        }

        Spacer(Modifier.height(32.dp))
    }
}

/**
 * Works as a single-select group: a chip is selected when its title equals the state value.
 * Tapping the selected chip writes the same value again, so one chip always remains selected.
 */
@Composable
private fun StudioOptionSection(
    title: String,
    options: List<StudioOption>,
    selected: MutableState<String>,
    enabled: Boolean,
) {
    Text(title, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(6.dp))
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { option ->
            FilterChip(
                selected = selected.value == option.title,
                onClick = { selected.value = option.title },
                label = { Text(option.title) },
                enabled = enabled,
                leadingIcon = { Icon(option.icon, contentDescription = null, modifier = Modifier.size(18.dp)) },
            )
        }
    }
    Spacer(Modifier.height(10.dp))
}

/** One part of the package with its copy button; a part that came back empty is not shown. */
@Composable
private fun ResultSection(title: String, text: String) {
    // A blank part renders nothing at all, not even its spacer, so missing parts of a result leave
    // no gaps.
    if (text.isBlank()) return
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    Spacer(Modifier.height(12.dp))
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(title, modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
                // Copies the full section text as plain AnnotatedString content and confirms with
                // a short Toast naming the section.
                IconButton(onClick = {
                    clipboardManager.setText(AnnotatedString(text))
                    Toast.makeText(context, "$title کپی شد", Toast.LENGTH_SHORT).show()
                }) {
                    Icon(Icons.Rounded.ContentCopy, contentDescription = "کپی $title")
                }
            }
            Text(text, fontSize = 14.sp, lineHeight = 26.sp)
        }
    }
}
