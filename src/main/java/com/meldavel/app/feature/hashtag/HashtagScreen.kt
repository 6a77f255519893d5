/*
 * Renders a right-to-left Compose form for a topic and three single-choice options, asks
 * GenerateHashtagsUseCase for hashtags in a coroutine, and shows the result in a card with
 * regenerate, copy and save chips. HashtagScreen owns all the state: topic, chosen options,
 * loading flag, tags and error message. OptionSection and HashtagResultCard only draw what they
 * are given and report clicks back through callbacks. The whole tree is forced to RTL, while the
 * header and chip rows switch locally to LTR and order their items by hand. Both the main button
 * and the regenerate chip run the same local generateHashtags function, which the isLoading flag
 * guards.
 */
package com.meldavel.app.feature.hashtag

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material3.AssistChip
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meldavel.app.ai.usecase.GenerateHashtagsUseCase
import com.meldavel.app.core.components.ui.AICard
import com.meldavel.app.core.components.ui.AIPrimaryButton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Entry composable. initialTopic seeds the topic field, and onBackClick is passed unchanged to the
 * header's back button.
 */
@Composable
fun HashtagScreen(
    onBackClick: () -> Unit = {},
    initialTopic: String = "",
) {
    // Forces RTL for everything below, so Start and End alignments in this tree resolve against
    // RTL no matter what the device locale is.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        // Held in remember so one use case instance lives across recompositions; without it a new
        // instance would be built on every recomposition.
        val generateHashtagsUseCase = remember { GenerateHashtagsUseCase() }

        // Keyed on initialTopic, so a caller passing a different topic resets the field to that
        // value. rememberSaveable keeps typed text across configuration changes. The trim applies
        // only to the seed, not to what the user types.
        var topic by rememberSaveable(initialTopic) {
            mutableStateOf(initialTopic.trim())
        }

        // Plain remember, unlike topic, so these choices reset to their defaults when the activity
        // is recreated. Each default must equal an entry in the matching list below, or no chip
        // shows as selected.
        var contentType by remember { mutableStateOf("آموزشی") }
        var count by remember { mutableStateOf("20") }
        var competition by remember { mutableStateOf("متوسط") }

        // These three states drive the button label, the progress bar, the error box and whether
        // the result card exists at all.
        var isLoading by remember { mutableStateOf(false) }
        var generatedTags by remember { mutableStateOf(emptyList<String>()) }
        var errorMessage by remember { mutableStateOf<String?>(null) }

        // Chip values are the same strings sent to the use case. For count, "20" is both the
        // default and an entry in counts.
        val contentTypes = listOf("آموزشی", "فروش", "سرگرمی", "برند")
        val counts = listOf("10", "20", "30")
        val competitions = listOf("کم", "متوسط", "زیاد")

        // Local function that closes over the state above, so each call reads the current form
        // values at the moment it runs.
        fun generateHashtags() {
            // Drops calls made while a request is running. The primary button has no enabled flag,
            // so repeated taps arrive here and are ignored.
            if (isLoading) return

            // isBlank also rejects whitespace-only input such as "   ". The error shows both
            // inline and as a toast, and no request is made.
            if (topic.isBlank()) {
                errorMessage = "موضوع محتوا را وارد کنید"
                Toast.makeText(
                    context,
                    "موضوع محتوا را وارد کنید",
                    Toast.LENGTH_SHORT,
                ).show()
                return
            }

            // Fallback for a non-numeric count. With the current chip values parsing always
            // succeeds, for example "30" becomes 30.
            val requestedCount = count.toIntOrNull() ?: 20

            // State is set before launch so the UI locks at once. Clearing generatedTags hides the
            // old result card while the new request runs.
            isLoading = true
            errorMessage = null
            generatedTags = emptyList()

            // The scope is tied to this composition, so leaving the screen cancels the request.
            coroutineScope.launch {
                try {
                    // Success and failure are handled through the returned value's
                    // onSuccess/onFailure, while the catch below covers exceptions thrown by the
                    // call itself.
                    generateHashtagsUseCase(
                        topic = topic,
                        contentType = contentType,
                        count = requestedCount,
                        competition = competition,
                    )
                        .onSuccess { tags ->
                            if (tags.isEmpty()) {
                                // An empty list counts as an error. generatedTags stays empty, so
                                // no result card appears.
                                errorMessage = "هیچ هشتگی از سرور دریافت نشد"
                            } else {
                                generatedTags = tags
                            }
                        }
                        .onFailure { error ->
                            val message =
                                error.message ?: "خطا در ارتباط با سرور"
                            // The failure message is shown in the inline error box and also as a
                            // long toast.
                            errorMessage = message
                            Toast.makeText(
                                context,
                                message,
                                Toast.LENGTH_LONG,
                            ).show()
                        }
                } catch (e: Exception) {
                    // Leaving the screen is no error to show.
                    if (e is CancellationException) throw e
                    // Same inline-plus-toast reporting as the failure branch, with its own
                    // fallback text for exceptions without a message.
                    val message =
                        e.message ?: "خطای غیرمنتظره رخ داد"
                    errorMessage = message
                    Toast.makeText(
                        context,
                        message,
                        Toast.LENGTH_LONG,
                    ).show()
                } finally {
                    // Runs after success, failure, a thrown exception and cancellation alike, so
                    // the form cannot stay locked.
                    isLoading = false
                }
            }
        }

        // verticalScroll comes before padding, so the 16dp padding sits inside the scrolled
        // content and scrolls with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            horizontalAlignment = Alignment.End,
        ) {
            HashtagHeader(
                onBackClick = onBackClick,
            )

            Spacer(modifier = Modifier.height(20.dp))

            AICard(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(18.dp),
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        text = "موضوع محتوا",
                        modifier = Modifier.fillMaxWidth(),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Right,
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    // Each edit clears any shown error. The field is disabled while loading, so
                    // the topic cannot change while a request is running.
                    OutlinedTextField(
                        value = topic,
                        onValueChange = {
                            topic = it
                            errorMessage = null
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isLoading,
                        textStyle = LocalTextStyle.current.copy(
                            textAlign = TextAlign.Right,
                            textDirection = TextDirection.Rtl,
                        ),
                        placeholder = {
                            Text(
                                text = "مثلاً: آموزش دوختن لباس، معرفی محصول، هوش مصنوعی برای کسب‌وکار",
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Right,
                            )
                        },
                        singleLine = true,
                        shape = MaterialTheme.shapes.large,
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Each OptionSection writes its choice straight into screen state and clears
                    // the error. Changing a choice after a result is shown does not regenerate the
                    // tags.
                    OptionSection(
                        title = "نوع محتوا",
                        options = contentTypes,
                        selected = contentType,
                        enabled = !isLoading,
                        onSelect = { value ->
                            contentType = value
                            errorMessage = null
                        },
                    )

                    OptionSection(
                        title = "تعداد هشتگ",
                        options = counts,
                        selected = count,
                        enabled = !isLoading,
                        onSelect = { value ->
                            count = value
                            errorMessage = null
                        },
                    )

                    OptionSection(
                        title = "سطح رقابت",
                        options = competitions,
                        selected = competition,
                        enabled = !isLoading,
                        onSelect = { value ->
                            competition = value
                            errorMessage = null
                        },
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // Only the label reflects loading; the duplicate-call check lives in
                    // generateHashtags.
                    AIPrimaryButton(
                        text = if (isLoading) {
                            "در حال ساخت هشتگ‌ها..."
                        } else {
                            "ساخت هشتگ هوشمند ✨"
                        },
                        onClick = {
                            generateHashtags()
                        },
                    )

                    if (isLoading) {
                        Spacer(modifier = Modifier.height(14.dp))

                        LinearProgressIndicator(
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colorScheme.primary,
                            trackColor = MaterialTheme.colorScheme.surfaceVariant,
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        Text(
                            text = "در حال ارتباط با هوش مصنوعی...",
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                        )
                    }

                    // Shown whenever errorMessage is non-null. Any input change or a new request
                    // clears it.
                    errorMessage?.let { message ->
                        Spacer(modifier = Modifier.height(12.dp))

                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = MaterialTheme.shapes.medium,
                            color = MaterialTheme.colorScheme.errorContainer,
                        ) {
                            Text(
                                text = message,
                                modifier = Modifier.padding(12.dp),
                                color = MaterialTheme.colorScheme.onErrorContainer,
                                fontSize = 13.sp,
                                textAlign = TextAlign.Right,
                            )
                        }
                    }
                }
            }

            // The card exists only while tags are present. A regenerate empties the list first, so
            // the card disappears until new tags arrive.
            if (generatedTags.isNotEmpty()) {
                Spacer(modifier = Modifier.height(18.dp))

                HashtagResultCard(
                    tags = generatedTags,
                    contentType = contentType,
                    competition = competition,
                    isLoading = isLoading,
                    onRegenerate = {
                        generateHashtags()
                    },
                )
            }

            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * The Row is LTR so the back button sits at the physical left and the weighted spacer pushes the
 * title block right. The inner provider restores RTL for the Persian title texts.
 */
@Composable
private fun HashtagHeader(
    onBackClick: () -> Unit,
) {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon content comes from ComposableSingletonsHashtagScreen.backIcon rather than
            // an inline lambda.
            IconButton(onClick = onBackClick, content = ComposableSingletonsHashtagScreen.backIcon)

            Spacer(modifier = Modifier.weight(1f))

            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Column(
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        text = "ساخت هشتگ هوشمند",
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Right,
                    )

                    Text(
                        text = "هشتگ‌های آماده برای رشد محتوا",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Right,
                    )
                }
            }
        }
    }
}

/**
 * Single-select chip group. A chip shows as selected when its string equals selected, and tapping
 * any chip, including the one already selected, calls onSelect with its value.
 */
@Composable
private fun OptionSection(
    title: String,
    options: List<String>,
    selected: String,
    enabled: Boolean,
    onSelect: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End,
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // LTR with spacedBy(8.dp, End) packs the chips against the right edge with 8dp gaps. For
        // example, counts "10","20","30" are drawn left to right as 30 20 10, so "10" is
        // rightmost.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    8.dp,
                    Alignment.End,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The row is laid out left-to-right, so reverse to keep right-to-left reading order
                options.reversed().forEach { option ->
                    FilterChip(
                        selected = selected == option,
                        onClick = {
                            onSelect(option)
                        },
                        label = {
                            Text(
                                text = option,
                                textAlign = TextAlign.Center,
                            )
                        },
                        enabled = enabled,
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                            selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer,
                        ),
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * Shows the tags as one block of text, a summary line and three action chips. Its only own state
 * is the save flag.
 */
@Composable
private fun HashtagResultCard(
    tags: List<String>,
    contentType: String,
    competition: String,
    isLoading: Boolean,
    onRegenerate: () -> Unit,
) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current

    // Keyed on tags, so each new result list starts unsaved again. The flag is also lost when the
    // card leaves composition.
    var savedToFavorite by remember(tags) { mutableStateOf(false) }

    // Tags are joined with single spaces, for example ["#a","#b"] gives "#a #b". The same string
    // is displayed and copied.
    val resultText = tags.joinToString(" ")

    AICard(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp),
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = "نتیجه هوش مصنوعی ✨",
                modifier = Modifier.fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Right,
            )

            Spacer(modifier = Modifier.height(6.dp))

            // Uses the number of tags actually returned, not the requested count. Asking for 20
            // and getting 18 shows 18.
            Text(
                text = "${tags.size} هشتگ • $contentType • رقابت $competition",
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                textAlign = TextAlign.Right,
            )

            Spacer(modifier = Modifier.height(16.dp))

            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.large,
                color = MaterialTheme.colorScheme.surfaceVariant,
            ) {
                Text(
                    text = resultText,
                    modifier = Modifier.padding(16.dp),
                    fontSize = 14.sp,
                    lineHeight = 27.sp,
                    textAlign = TextAlign.Right,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // LTR with End arrangement packs the chips to the right in declaration order, so
            // regenerate ends up leftmost and save rightmost.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(
                        8.dp,
                        Alignment.End,
                    ),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Calls back into the screen's generateHashtags, which reuses the current form
                    // values, including any options changed since this result.
                    AssistChip(
                        onClick = {
                            onRegenerate()
                        },
                        label = {
                            Text("ساخت مجدد")
                        },
                        enabled = !isLoading,
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Rounded.Add,
                                contentDescription = null,
                            )
                        },
                    )

                    // Copies the same joined string shown above and confirms with a short toast.
                    AssistChip(
                        onClick = {
                            clipboardManager.setText(
                                AnnotatedString(resultText),
                            )

                            Toast.makeText(
                                context,
                                "هشتگ‌ها کپی شدند",
                                Toast.LENGTH_SHORT,
                            ).show()
                        },
                        label = ComposableSingletonsHashtagScreen.copyLabel,
                        leadingIcon = ComposableSingletonsHashtagScreen.copyIcon,
                    )

                    // The click only sets the local flag and shows a toast; the label and icon
                    // below switch on that flag.
                    AssistChip(
                        onClick = {
                            savedToFavorite = true

                            Toast.makeText(
                                context,
                                "نتیجه به‌صورت موقت ذخیره شد",
                                Toast.LENGTH_SHORT,
                            ).show()
                        },
                        label = {
                            Text(
                                if (savedToFavorite) {
                                    "ذخیره شد"
                                } else {
                                    "ذخیره"
                                },
                            )
                        },
                        leadingIcon = {
                            Icon(
                                imageVector = if (savedToFavorite) {
                                    Icons.Rounded.Check
                                } else {
                                    Icons.Rounded.Save
                                },
                                contentDescription = null,
                            )
                        },
                    )
                }
            }
        }
    }
}
