/*
 * Compose UI tests for the image generator against the stub backend. generate() taps the button
 * and waits for a filename different from the last one recorded, so consecutive generations within
 * one test can be told apart. Tests cover a successful generation, local validation of a short
 * prompt, and the free quota running out after three images. setUp starts the backend and resets
 * the cached AndroidViewModelFactory for each test.
 */
package com.meldavel.app.feature.imagegenerator

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.TestBackend
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.feature.imagegenerator.ui.ImageGeneratorScreen
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp")
class ImageGeneratorScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() {
        TestBackend.start()
        // AndroidViewModelFactory keeps the first Application it is given, and Robolectric makes a
        // new one per test: forget it, so this test's ViewModels get this test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    private fun show(prompt: String) {
        rule.setContent {
            AIStudioTheme {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    ImageGeneratorScreen(initialPrompt = prompt, onBack = {})
                }
            }
        }
    }

    /**
     * The filename seen after the last generation. generate() waits until a different one appears,
     * so a repeated call cannot be satisfied by the old result.
     */
    private var shownFilename: String? = null

    /**
     * Reads the text of the first node containing "ai-image-", or null when no such node exists
     * yet.
     */
    private fun filename() = rule.onAllNodes(hasText("ai-image-", substring = true)).fetchSemanticsNodes()
        .firstOrNull()?.config?.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text

    /** Clicks generate and waits until a new image's filename shows. */
    private fun generate() {
        rule.onNodeWithText("ساخت تصویر").performClick()
        // Passes only once a filename exists and differs from the previous one. The first time,
        // any filename passes, since shownFilename starts as null.
        rule.waitUntil(30_000) { filename().let { it != null && it != shownFilename } }
        shownFilename = filename()
    }

    @Test
    fun generatingShowsTheImageAndItsFilename() {
        show("عطر لوکس روی سطح شیشه‌ای")
        generate()
        rule.waitUntil(15_000) { rule.onAllNodes(hasContentDescription("تصویر ساخته‌شده")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("تصویر با سبک «تبلیغاتی» ساخته شد.").assertExists()
    }

    @Test
    fun shortPromptShowsTheValidationMessage() {
        // A two-character prompt fails validation on the device, so the message is checked right
        // after the click without waiting for the server.
        show("ab")
        rule.onNodeWithText("ساخت تصویر").performClick()
        rule.onNodeWithText("پرامپت ساخت تصویر را کامل بنویس.").assertExists()
    }

    @Test
    fun freeUserIsRefusedAfterThreeImages() {
        show("کفش ورزشی روی زمینه آبی")
        // Three successful generations use up the free quota, so the fourth tap below must show
        // the quota message.
        repeat(3) { generate() }
        rule.onNodeWithText("ساخت تصویر").performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("سهمیه رایگان ساخت تصویر تمام شده است.")).fetchSemanticsNodes().isNotEmpty() }
    }
}
