/*
 * Drives the support, account-details, account and profile screens as a freshly registered user.
 * signIn registers a new email through api/auth/register before each test and stores the returned
 * token in SessionManager. Every screen then talks to TestBackend as that user, and the password
 * test can log in again directly. show wraps each screen in picker.Provide with one generated PNG,
 * for the support flow's attach step. Effects run on a StandardTestDispatcher, and most polls call
 * rule.waitForIdle before reading the semantics tree.
 */
package com.meldavel.app.feature.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.meldavel.app.TestBackend
import com.meldavel.app.TestPicker
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.data.local.SessionManager
import com.meldavel.app.feature.project.repository.ProjectRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h2000dp")
class AccountAndSupportTest {
    @get:Rule
    val rule = createComposeRule(effectContext = StandardTestDispatcher())

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val session = SessionManager(context)
    /**
     * Unique per test instance, so each test registers its own account and the password change in
     * one test can't affect another.
     */
    private val email = "user${System.nanoTime()}@example.com"

    @Before
    fun signIn() {
        TestBackend.start()
        val answer = JsonParser.parseString(
            TestBackend.post("api/auth/register", mapOf("name" to "نیلوفر", "email" to email, "password" to "secret123")),
        ).asJsonObject
        // Only the token and email come from the registration answer; the user id saved is the
        // fixed string "id".
        runBlocking { session.saveSession(answer.get("token").asString, "id", "نیلوفر", email) }
    }

    private fun show(content: @Composable () -> Unit) {
        // One orange 40 by 30 PNG is written to the cache directory and given to TestPicker. The
        // support test then expects a remove-image button after tapping the attach button.
        val picker = TestPicker(listOf(TestPicker.png(context.cacheDir, "shot.png", 40, 30, java.awt.Color.ORANGE)))
        rule.setContent { picker.Provide { AIStudioTheme(content) } }
    }

    /**
     * Exact text match; sentMessageShown and the close check use it to tell when a label is gone.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** The reply in the conversation, not in the reply field it was typed into. */
    private fun sentMessageShown() =
        rule.onAllNodes(hasText("هنوز مشکل دارم") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()

    /**
     * substring = true lets a wait succeed on text that is only part of a longer label.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(15_000) { rule.waitForIdle(); rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun ticketWithImageIsCreatedAnsweredAndClosed() {
        show { SupportScreen(onBack = {}) }
        // The empty-state text must appear first, so the new user's empty list has loaded before
        // the new-request button is used.
        waitForText("هنوز درخواست پشتیبانی ثبت نکرده‌ای.")
        rule.onNodeWithContentDescription("درخواست جدید").performClick()
        rule.onNodeWithText("موضوع درخواست").performTextInput("مشکل در تحلیل پیج")
        rule.onNodeWithText("توضیح مشکل یا سؤال").performTextInput("تحلیل باز نمی‌شود")
        rule.onNodeWithText("افزودن عکس یا اسکرین‌شات").performClick()
        rule.onNodeWithContentDescription("حذف تصویر").assertExists()
        rule.onNodeWithText("ثبت درخواست").performClick()

        // The exact "باز" status label marks that the ticket was created and the list shows it.
        rule.waitUntil(15_000) { rule.waitForIdle(); rule.onAllNodes(hasText("باز")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("مشکل در تحلیل پیج").performClick()
        // Opening the ticket must show the attachment label, which ties the picked image to the
        // created ticket.
        waitForText("تصویر پیوست")
        rule.onNodeWithText("پیام جدید").performTextInput("هنوز مشکل دارم")
        rule.onNodeWithContentDescription("ارسال").performClick()
        // Waits for the reply in the conversation, not just in the input field, before closing the
        // ticket.
        rule.waitUntil(15_000) { rule.waitForIdle(); sentMessageShown() }

        rule.onNodeWithText("بستن درخواست").performClick()
        // Closed once the reloaded conversation shows without its reply bar.
        rule.waitUntil(15_000) { rule.waitForIdle(); sentMessageShown() && !shown("بستن درخواست") }
        rule.onNodeWithContentDescription("بازگشت").performClick()
        // Back on the list, the same ticket must now carry the closed status label.
        waitForText("بسته شده")
    }

    @Test
    fun changePasswordChecksTheCurrentOneAndTheNewOneSignsIn() {
        show { AccountDetailsScreen(sessionManager = session, onBack = {}) }
        // The first attempt uses a wrong current password and must produce the error text before
        // the real one is tried.
        rule.onNodeWithText("رمز عبور فعلی").performTextInput("not-mine")
        rule.onNodeWithText("رمز عبور جدید").performTextInput("newsecret9")
        rule.onNodeWithText("تغییر رمز").performClick()
        waitForText("رمز عبور فعلی درست نیست.")

        // Only the current-password field is replaced; the new password typed earlier stays in its
        // field for the second attempt.
        rule.onNodeWithText("رمز عبور فعلی").performTextReplacement("secret123")
        rule.onNodeWithText("تغییر رمز").performClick()
        waitForText("رمز عبور تغییر کرد")
        // Logging in through the backend with the new password proves the change was stored, not
        // only reported on screen.
        val login = TestBackend.post("api/auth/login", mapOf("email" to email, "password" to "newsecret9"))
        assertTrue(JsonParser.parseString(login).asJsonObject.get("success").asBoolean)
    }

    @Test
    fun logoutClearsTheSession() {
        // Set inside the onLoggedOut callback and read from the waitUntil lambda.
        val loggedOut = AtomicBoolean()
        show { AccountScreen(sessionManager = session, onNavigate = {}, onLoggedOut = { loggedOut.set(true) }) }
        rule.onNodeWithText("خروج از حساب").performClick()
        rule.waitUntil(15_000) { rule.waitForIdle(); loggedOut.get() }
        // After logout the token flow's first value must be null.
        assertEquals(null, runBlocking { session.token.first() })
    }

    @Test
    fun savedProfileIsTheCurrentProject() {
        show { ProfileScreen(onBack = {}) }
        // Editing begins only after the save button is enabled, so the replaced niche goes into a
        // form that can be saved.
        rule.waitUntil(15_000) { rule.waitForIdle(); rule.onAllNodes(hasText("ذخیره پروفایل") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("حوزه فعالیت").performTextReplacement("آشپزی خانگی")
        rule.onNodeWithText("ذخیره پروفایل").performClick()
        waitForText("پروفایل ذخیره شد")
        // Read back through ProjectRepository rather than the UI, so the save must update the
        // current project itself.
        assertEquals("آشپزی خانگی", ProjectRepository.getCurrentProject().niche)
    }
}
