/*
 * Renders NotificationCenterScreen right-to-left inside AIStudioTheme and drives it against
 * TestBackend. Each test first adds data through TestBackend calls, then shows the screen and
 * waits up to 15 seconds for that item to appear. It then acts on the item. Clicks are seen
 * through onNavigate, which stores the route in opened, so route checks read opened right after
 * performClick. setUp logs the shared SessionManager out before each test, so the first two tests
 * run signed out and the support test signs a user in itself.
 */
package com.meldavel.app.feature.notification

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.meldavel.app.TestBackend
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.data.local.SessionManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class NotificationCenterTest {
    @get:Rule
    val rule = createComposeRule()

    private val session = SessionManager(ApplicationProvider.getApplicationContext())
    /**
     * System.nanoTime() makes the title different for each test instance, so exact hasText matches
     * only the notification this test added and not ones left by earlier tests.
     */
    private val title = "اعلان آزمایشی ${System.nanoTime()}"
    /**
     * Last route handed to onNavigate; it stays null until a notification is clicked.
     */
    private var opened: String? = null

    @Before
    fun setUp() {
        TestBackend.start()
        // runBlocking waits for logout to finish, so no test renders the screen while an older
        // session is still stored.
        runBlocking { session.logout() }
    }

    private fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

    /**
     * Adds a notification with priority 5 and returns the id from the item object of the answer.
     * An answer without item or id fails the test here with an exception, not later in the UI.
     */
    private fun addNotification(targetRoute: String): String =
        json(TestBackend.post("admin/notifications", mapOf("title" to title, "body" to "متن اعلان", "targetRoute" to targetRoute, "priority" to 5)))
            .getAsJsonObject("item").get("id").asString

    private fun showCentre() = rule.setContent {
        AIStudioTheme {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                NotificationCenterScreen(sessionManager = session, onNavigate = { opened = it }, onBack = {})
            }
        }
    }

    /**
     * Polls until nodes matching matcher exist (present = true) or none exist (present = false).
     * waitUntil throws after 15 000 ms, so a screen that never updates fails instead of hanging.
     */
    private fun waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
        rule.waitUntil(15_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

    @Test
    fun addedNotificationShowsAndItsClickOpensItsRoute() {
        addNotification(MainRoutes.Planner)
        showCentre()
        waitFor(hasText(title))
        rule.onNodeWithText(title).performClick()
        assertEquals(MainRoutes.Planner, opened)
    }

    @Test
    fun dismissRemovesTheNotificationAndTheStubRecordsIt() {
        val id = addNotification(MainRoutes.Trend)
        showCentre()
        waitFor(hasText(title))
        // The delete icon is picked by content description inside the row that holds this test's
        // title, because every other notification row carries an icon with the same description.
        rule.onNode(hasContentDescription("حذف اعلان") and hasAnyAncestor(hasText(title))).performClick()
        waitFor(hasText(title), present = false)
        // The UI row vanishing doesn't prove the backend saw the dismissal, so this polls the
        // events text for "dismiss" as a plain substring.
        rule.waitUntil(15_000) { "dismiss" in TestBackend.get("admin/notifications/$id/events") }
    }

    @Test
    fun supportReplyShowsAsSupportNotification() {
        // The nanoTime email gives each run a new account; its token and user id are then saved so
        // the screen loads that user's notifications.
        val answer = json(TestBackend.post("api/auth/register", mapOf("name" to "سارا", "email" to "sara${System.nanoTime()}@example.com", "password" to "secret123")))
        val token = answer.get("token").asString
        runBlocking { session.saveSession(token, answer.getAsJsonObject("user").get("id").asString, "سارا") }
        val created = json(TestBackend.post("api/support/tickets", mapOf("subject" to title, "message" to "سؤال درباره اشتراک"), token))
        // The reply targets the ticket_id from the creation answer and is sent before showCentre,
        // so it already exists when the screen first loads.
        TestBackend.post("admin/support/tickets/${created.get("ticket_id").asString}/reply", mapOf("message" to "پاسخ پشتیبانی"))
        showCentre()
        // The expected notification text is built from the ticket subject, which is this test's
        // title.
        waitFor(hasText("تیکت «$title» بروزرسانی شد"))
        rule.onNodeWithText("پاسخ‌های پشتیبانی").assertExists()
        rule.onNodeWithText("تیکت «$title» بروزرسانی شد").performClick()
        assertEquals(MainRoutes.Support, opened)
    }
}
