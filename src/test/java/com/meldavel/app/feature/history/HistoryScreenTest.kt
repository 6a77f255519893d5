/*
 * Compose UI tests for the history screen, backed by the HistoryRepository singleton, which setUp
 * clears before each test. Fixtures are built by item() and saved in reverse before composing, so
 * the first argument to show() becomes the first card the tests tap. Tests cover search, the
 * filter chips, favourites, clearing, copying, and navigation to the studio through a recorded
 * route. One test also runs a real ContentStudioViewModel against the stub backend to check that a
 * saved result shows up in history.
 */
package com.meldavel.app.feature.history

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.TestBackend
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.core.subscription.SubscriptionManager
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.feature.contentstudio.model.ContentStudioRequest
import com.meldavel.app.feature.contentstudio.viewmodel.ContentStudioViewModel
import com.meldavel.app.feature.history.model.GeneratedContent
import com.meldavel.app.feature.history.repository.HistoryRepository
import com.meldavel.app.feature.history.ui.HistoryScreen
import com.meldavel.app.feature.history.ui.buildHistoryText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h2000dp")
class HistoryScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A plain var suffices because only assertions read it. Nothing on screen depends on it.
     */
    private var opened: String? = null

    private val coffee = item(1, "قهوه سرد", "کپشن قهوه")
    private val tea = item(2, "چای ماسالا", "کپشن چای")

    /**
     * Each item's title is the topic followed by "برای همه", and its one hashtag is "#" plus its
     * id. Tests search for these titles.
     */
    private fun item(id: Long, topic: String, body: String, createdAt: Long = System.currentTimeMillis()) =
        GeneratedContent(id, "content_studio", "اینستاگرام", "ویدیو", topic, "$topic برای همه", body, hashtags = listOf("#$id"), createdAt = createdAt)

    @Before
    fun setUp() {
        HistoryRepository.clear()
    }

    private fun show(vararg items: GeneratedContent) {
        // Saved in reverse, which the favourite test relies on: the first argument becomes the
        // first card, so index 0 of the favourite buttons belongs to coffee.
        items.reversed().forEach(HistoryRepository::save)
        rule.setContent {
            AIStudioTheme {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    HistoryScreen(onNavigate = { opened = it }, onBack = {})
                }
            }
        }
    }

    private fun filter(title: String) {
        // The chip row is found as the scrollable node with a child matching any of the four chip
        // labels, then scrolled to the wanted chip before it is clicked.
        val chips = listOf("همه", "ذخیره\u200cشده", "امروز", "این هفته").map { hasText(it) }.reduce { a, b -> a or b }
        rule.onNode(hasScrollToNodeAction() and hasAnyChild(chips)).performScrollToNode(hasText(title))
        rule.onNodeWithText(title).performClick()
    }

    /**
     * Idles first so that recomposition after a click or input has finished before the tree is
     * read.
     */
    private fun shown(text: String): Boolean {
        rule.waitForIdle()
        return rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun contentSavedFromTheStudioAppearsInHistory() {
        TestBackend.start()
        SubscriptionManager.initialize(app)
        val viewModel = ContentStudioViewModel()
        show()
        rule.runOnIdle {
            // Called on the idle main thread, since the view model posts its result state from
            // there.
            viewModel.generateContent(
                ContentStudioRequest("اینستاگرام", "ویدیو", "کافه", "لاته", "دانشجوها", "آموزش", "صمیمی", "کوتاه", "۳۰ ثانیه", "")
            )
        }
        // The view model is not on screen, so the wait idles the main looper itself.
        rule.waitUntil(15_000) { rule.waitForIdle(); viewModel.uiState.value.result != null }
        // markAsSaved writes the result into HistoryRepository, and the history screen must pick
        // it up without being rebuilt.
        rule.runOnIdle { viewModel.markAsSaved() }
        rule.waitUntil(5_000) { shown("لاته برای دانشجوها") }
    }

    @Test
    fun searchNarrowsTheList() {
        show(coffee, tea)
        rule.onNodeWithText("جستجو بین پروژه‌ها...").performTextInput("چای")
        // Waits for the coffee card to disappear, since filtering takes effect on a later frame.
        rule.waitUntil { !shown(coffee.title) }
        assertTrue(shown(tea.title))
    }

    @Test
    fun favouriteMovesTheItemIntoFavorites() {
        show(coffee, tea)
        rule.onAllNodesWithContentDescription("افزودن به ذخیره‌شده‌ها")[0].performClick()
        filter("ذخیره\u200cشده")
        rule.waitUntil { shown(coffee.title) && !shown(tea.title) }
        assertEquals(listOf(coffee.id), HistoryRepository.favorites().map { it.id })
    }

    @Test
    fun weekFilterKeepsOlderItemsThatTodayDrops() {
        // An item 3 days old: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms back, so it falls outside
        // "امروز" but inside "این هفته".
        show(item(3, "ماچا", "کپشن ماچا", System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000), coffee)
        filter("امروز")
        rule.waitUntil { shown(coffee.title) && !shown("ماچا برای همه") }
        filter("این هفته")
        rule.waitUntil { shown("ماچا برای همه") }
    }

    @Test
    fun clearAllAfterConfirmationEmptiesTheList() {
        show(coffee, tea)
        rule.onNodeWithText("پاک‌کردن همه").performClick()
        // The first tap opens a confirmation, and only this second tap clears the list.
        rule.onNodeWithText("پاک‌کردن").performClick()
        rule.waitUntil { shown("پروژه‌ای پیدا نشد.") }
        assertTrue(HistoryRepository.all().isEmpty())
    }

    @Test
    fun copyPutsTheItemTextOnTheClipboard() {
        show(coffee)
        rule.onNodeWithText("کپی").performScrollTo().performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // buildHistoryText is the same formatter the copy action is expected to use, so the
        // clipboard must match it exactly.
        assertEquals(buildHistoryText(coffee), clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    @Test
    fun openingAnItemAndStartingANewProjectOpenTheStudio() {
        show(coffee)
        rule.onNodeWithText(coffee.title).performClick()
        // Opening an item passes its topic to the studio route. The new-project button passes
        // none.
        assertEquals(MainRoutes.contentStudioDestination("قهوه سرد"), opened)
        rule.onNodeWithText("شروع پروژه جدید").performClick()
        assertEquals(MainRoutes.contentStudioDestination(), opened)
    }
}
