/*
 * Tests TrendScreen, which open composes right-to-left inside AIStudioTheme before each test,
 * against TestBackend. firstTitle asks api/trends/search for the same query, platform and category
 * the screen uses. The tests then wait for that title, so the checks follow whatever titles the
 * backend builds. onNavigate stores its route in opened for the content-studio test.
 */
package com.meldavel.app.feature.trend

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.meldavel.app.TestBackend
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.feature.trend.ui.TrendScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h2400dp")
class TrendScreenTest {
    @get:Rule
    val rule = createComposeRule()
    private var opened: String? = null

    @Before
    fun open() {
        TestBackend.start()
        rule.setContent {
            AIStudioTheme {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    TrendScreen(onNavigate = { opened = it }, onBack = {})
                }
            }
        }
    }

    /** The first trend title the backend gives for this search, as the screen should show it. */
    private fun firstTitle(query: String, platform: String = "اینستاگرام", category: String = "همه"): String =
        JsonParser.parseString(
            TestBackend.post("api/trends/search", mapOf("query" to query, "platform" to platform, "category" to category))
        ).asJsonObject["items"].asJsonArray[0].asJsonObject["title"].asString

    /**
     * Exact text match, unlike cards, which counts substring matches.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun searchShowsTrendsBuiltFromTheQuery() {
        // The initial list is checked against the backend's answer for an empty query with the
        // default platform and category.
        waitForText(firstTitle(""))
        // hasSetTextAction finds the search field; onNode fails if more than one editable node
        // matches.
        rule.onNode(hasSetTextAction()).performTextInput("قهوه")
        val title = firstTitle("قهوه")
        // Checks that the backend builds titles from the query, so the title waited for next
        // belongs to this search and not to the initial list.
        assertTrue(title.contains("قهوه"))
        waitForText(title)
    }

    /**
     * Counts nodes whose text contains header. Card headers start with "platform • category •", so
     * counts per prefix show which platform and category the list holds.
     */
    private fun cards(header: String) = rule.onAllNodes(hasText(header, substring = true)).fetchSemanticsNodes().size

    @Test
    fun switchingPlatformResetsCategoryAndReloads() {
        waitForText(firstTitle(""))
        rule.onNodeWithText("آموزشی").performClick()
        // After choosing the آموزشی category, every Instagram card must also carry it: the two
        // counts must be equal and above zero.
        rule.waitUntil(15_000) { cards("اینستاگرام • ").let { it > 0 && it == cards("اینستاگرام • آموزشی •") } }
        rule.onNodeWithText("تلگرام").performClick()
        // Switching to Telegram must leave no Instagram card and at least one Telegram card.
        rule.waitUntil(15_000) { cards("تلگرام • ") > 0 && cards("اینستاگرام • ") == 0 }
        // The "همه" chip must be selected again, which shows that the platform switch reset the
        // category.
        rule.onNodeWithText("همه").assertIsSelected()
    }

    @Test
    fun trendActionOpensContentStudioWithItsTitle() {
        val title = firstTitle("")
        waitForText(title)
        // Every card has this action. The route must carry the first card's title, the same one
        // firstTitle returned.
        rule.onAllNodesWithText("ساخت محتوا")[0].performClick()
        // Building the expected route with contentStudioDestination keeps the test independent of
        // how the route encodes the title.
        assertEquals(MainRoutes.contentStudioDestination(title), opened)
    }
}
