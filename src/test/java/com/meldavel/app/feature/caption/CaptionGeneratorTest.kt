/*
 * Composes CaptionGeneratorScreen in right-to-left layout after starting TestBackend, so every
 * test begins on an empty form. The tests cover a story package built from the topic, local
 * rejection of a one-letter topic, and a tool error reaching the screen along with a retry button.
 */
package com.meldavel.app.feature.caption

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.TestBackend
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.feature.caption.ui.CaptionGeneratorScreen
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CaptionGeneratorTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() {
        TestBackend.start()
        rule.setContent {
            AIStudioTheme {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    CaptionGeneratorScreen(onBack = {})
                }
            }
        }
    }

    private fun generate(topic: String) {
        rule.onNodeWithText("موضوع محتوا").performTextInput(topic)
        // The button can sit below the viewport with no size qualifiers set, so it is scrolled
        // into view before the click.
        rule.onNodeWithText("ساخت بسته محتوا ✨").performScrollTo().performClick()
    }

    private fun waitForText(text: String) =
        rule.waitUntil(15_000) { rule.waitForIdle(); rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun generatesAPackageBuiltFromTheTopic() {
        // Story is chosen before generating, so the expected lines name a story, and the image
        // prompt appears while the video prompt does not.
        rule.onNodeWithText("استوری").performScrollTo().performClick()
        generate("کافه کتاب")
        waitForText("بسته محتوای آماده")
        rule.onNodeWithText("کافه کتاب؛ یک استوری آموزشی با لحن صمیمی", substring = true).assertExists()
        rule.onNodeWithText("اگر هنوز در کافه کتاب نتیجه نگرفتی", substring = true).assertExists()
        rule.onNodeWithText("1. بخش 1 از استوری درباره کافه کتاب", substring = true).assertExists()
        // The topic's space becomes an underscore in the hashtag, with a second tag ending in an
        // extra suffix.
        rule.onNodeWithText("#کافه_کتاب #کافه_کتاب_آموزشی", substring = true).assertExists()
        rule.onNodeWithText("پرامپت تصویر").assertExists()
        rule.onNodeWithText("پرامپت ویدئو").assertDoesNotExist()
    }

    @Test
    fun oneLetterTopicShowsTheValidationMessage() {
        // Asserted without any wait, so the length check runs on the screen before any request.
        generate("ک")
        rule.onNodeWithText("موضوع محتوا باید حداقل دو حرف داشته باشد.").assertExists()
        rule.onNodeWithText("بسته محتوای آماده").assertDoesNotExist()
    }

    @Test
    fun toolFailureReachesTheScreen() {
        // Two punctuation marks pass the two-character check but fail the tool's letters-or-digits
        // rule; its message is shown with a retry button.
        generate("؟!")
        waitForText("موضوع محتوا دست‌کم دو حرف یا عدد لازم دارد.")
        rule.onNodeWithText("تلاش دوباره").assertExists()
    }
}
