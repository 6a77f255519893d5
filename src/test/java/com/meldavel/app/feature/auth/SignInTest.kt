/*
 * Launches MainActivity with the stored session cleared and the test backend started, then goes
 * through the splash, register and login flows. It checks SessionManager's stored values and the
 * dashboard. Tests about login register their account directly on the backend, and every email
 * gets a nanoTime suffix so accounts never collide across tests.
 */
package com.meldavel.app.feature.auth

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.MainActivity
import com.meldavel.app.TestBackend
import com.meldavel.app.data.local.SessionManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class SignInTest {
    /**
     * Reads the session through the same SessionManager class, so the test sees what the activity
     * stored after register or login.
     */
    private val session = SessionManager(ApplicationProvider.getApplicationContext())

    @get:Rule(order = 0)
    val signedOut = object : ExternalResource() {
        // Order 0 makes this run before MainActivity launches, so the app always starts without a
        // session.
        override fun before() {
            TestBackend.start()
            runBlocking { session.logout() }
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>(effectContext = StandardTestDispatcher())

    private fun waitForText(text: String) =
        rule.waitUntil(15_000) { rule.waitForIdle(); rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun login(email: String, password: String) {
        rule.onNodeWithText("ایمیل").performTextInput(email)
        rule.onNodeWithText("رمز عبور").performTextInput(password)
        rule.onNodeWithText("ورود").performClick()
    }

    @Test
    fun startsOnSplashThenLoginWithoutSession() {
        // Checked at once after launch, without waiting, so the splash must be on screen before
        // the login screen replaces it.
        rule.onNodeWithText("رشدیار").assertExists()
        waitForText("ورود به حساب")
    }

    @Test
    fun registerStoresTheSession() {
        val email = "reza${System.nanoTime()}@example.com"
        waitForText("ورود به حساب")
        rule.onNodeWithText("حساب نداری؟ ثبت‌نام کن").performClick()
        waitForText("ساخت حساب جدید")
        rule.onNodeWithText("نام").performTextInput("رضا")
        rule.onNodeWithText("ایمیل").performTextInput(email)
        rule.onNodeWithText("رمز عبور").performTextInput("secret123")
        rule.onNodeWithText("ثبت‌نام").performClick()
        // Each poll takes the flow's current first value in runBlocking, until the stored email
        // equals the one just registered.
        rule.waitUntil(15_000) { rule.waitForIdle(); runBlocking { session.userEmail.first() } == email }
        assertEquals("رضا", runBlocking { session.userName.first() })
        waitForText("داشبورد")
    }

    @Test
    fun loginStoresTheSession() {
        val email = "ali${System.nanoTime()}@example.com"
        // Registering on the backend skips the register form, so this test covers only login.
        TestBackend.post("api/auth/register", mapOf("name" to "علی", "email" to email, "password" to "secret123"))
        waitForText("ورود به حساب")
        login(email, "secret123")
        rule.waitUntil(15_000) { rule.waitForIdle(); runBlocking { session.loggedIn.first() } }
        assertEquals(email, runBlocking { session.userEmail.first() })
        waitForText("داشبورد")
    }

    @Test
    fun wrongPasswordShowsTheServerMessage() {
        val email = "mina${System.nanoTime()}@example.com"
        TestBackend.post("api/auth/register", mapOf("name" to "مینا", "email" to email, "password" to "secret123"))
        waitForText("ورود به حساب")
        login(email, "wrong-password")
        // The message is the backend's reply to the wrong password, shown as it arrives.
        waitForText("ایمیل یا رمز عبور اشتباه است.")
    }
}
