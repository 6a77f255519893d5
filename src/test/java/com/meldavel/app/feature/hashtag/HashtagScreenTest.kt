/*
 * Compose UI test of the hashtag generator against the stub backend, plus one direct call to
 * AIRepository that checks how a server-side failure reaches the caller. The screen test picks a
 * count, generates, and copies the tags, then reads the clipboard to check their number,
 * uniqueness, format and order.
 */
package com.meldavel.app.feature.hashtag

import android.content.ClipboardManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.TestBackend
import com.meldavel.app.ai.repository.AIRepository
import com.meldavel.app.core.theme.AIStudioTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HashtagScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Starts the stub backend before composing, so the screen's first request has a server to
     * reach.
     */
    private fun show(topic: String) {
        TestBackend.start()
        rule.setContent {
            AIStudioTheme {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    HashtagScreen(onBackClick = {}, initialTopic = topic)
                }
            }
        }
    }

    private fun waitForText(text: String) =
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun generatesTheAskedNumberOfTagsAndCopiesThem() {
        show("آموزش عکاسی")
        rule.onNodeWithText("10").performScrollTo().performClick()
        rule.onNodeWithText("ساخت هشتگ هوشمند ✨").performScrollTo().performClick()
        // This summary line appears only after generation, and it repeats the chosen count,
        // category and competition level.
        waitForText("10 هشتگ • آموزشی • رقابت متوسط")
        rule.onNodeWithText("کپی").performScrollTo().performClick()
        val copied = rule.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // The tags are copied space-separated. Expected: 10 distinct entries, each starting with
        // "#", the first being the topic with its space replaced by an underscore.
        val tags = copied.split(" ")
        assertEquals(10, tags.distinct().size)
        assertTrue(tags.all { it.startsWith("#") })
        assertEquals("#آموزش_عکاسی", tags.first())
    }

    @Test
    fun serverFailureCarriesItsMessage() {
        TestBackend.start()
        // "!!" has no usable words, so the server refuses it. Its message must arrive as the
        // exception message of the failed Result.
        val result = runBlocking { AIRepository().generateHashtags("!!", "آموزشی", 10, "متوسط") }
        assertEquals("موضوعی برای ساخت هشتگ پیدا نشد.", result.exceptionOrNull()?.message)
    }
}
