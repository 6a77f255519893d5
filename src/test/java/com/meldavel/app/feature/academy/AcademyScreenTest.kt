/*
 * Renders AcademyScreen on its own in a right-to-left theme and checks category filtering, title
 * search with its empty card, and the saved list. Wrapping the screen in a key over generation
 * lets a test discard all of the screen's remembered state without restarting the activity. After
 * that, anything the screen still shows has to come from stored data.
 */
package com.meldavel.app.feature.academy

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.core.theme.AIStudioTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h2400dp")
class AcademyScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Compose state read inside setContent, so changing it recomposes the content and, through
     * key, replaces the screen.
     */
    private var generation by mutableIntStateOf(0)

    private fun show() = rule.setContent {
        AIStudioTheme {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                key(generation) { AcademyScreen(onNavigate = {}, onBack = {}) }
            }
        }
    }

    @Test
    fun categoryChipNarrowsTheList() {
        show()
        rule.onNodeWithText("ساخت ریلز از صفر").assertExists()
        // isSelectable limits the match to the chip, so the click picks the category rather than
        // another node with the same text.
        rule.onNode(hasText("کپی‌رایت") and isSelectable()).performClick()
        rule.onNodeWithText("کپی‌رایت و استفاده از موسیقی").assertExists()
        rule.onNodeWithText("ساخت ریلز از صفر").assertDoesNotExist()
    }

    @Test
    fun searchFindsByTitleAndUnknownWordsShowTheEmptyCard() {
        show()
        // The search field is found as the only node that accepts text input; the query matches
        // part of one title, and replacing it with an unknown word leaves no match.
        rule.onNode(hasSetTextAction()).performTextInput("دومرحله")
        rule.onNodeWithText("فعال کردن تأیید دومرحله‌ای").assertExists()
        rule.onNodeWithText("ساخت ریلز از صفر").assertDoesNotExist()
        rule.onNode(hasSetTextAction()).performTextReplacement("زرافه")
        rule.onNodeWithText("مطلبی پیدا نشد").assertExists()
    }

    @Test
    fun savedArticleIsListedUnderSavedAfterRestart() {
        show()
        rule.onNodeWithText("ساخت ریلز از صفر").performClick()
        rule.onNodeWithContentDescription("ذخیره مطلب").performClick()
        // The state write runs on the UI thread; the new key disposes the old AcademyScreen and
        // composes a fresh one, so the saved filter must list the article from storage.
        rule.runOnUiThread { generation++ }
        rule.onNodeWithText("ذخیره‌شده‌ها").performClick()
        rule.onNodeWithText("ساخت ریلز از صفر").assertExists()
        rule.onNodeWithText("کپی‌رایت و استفاده از موسیقی").assertDoesNotExist()
    }
}
