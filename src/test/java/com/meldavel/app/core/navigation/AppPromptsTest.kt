/*
 * Drives MainActivity under Robolectric to check the rating prompt that appears after a
 * registered, signed-out user signs in. A rule ordered before the compose rule registers the
 * account on the test backend, clears the session and seeds the prompt preferences, so the
 * activity sees that state when it first starts. Each test signs in through the login form. One
 * then dismisses the prompt for good and recreates the activity. The other taps rate and inspects
 * the intent the activity started.
 */
package com.meldavel.app.core.navigation

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.BuildConfig
import com.meldavel.app.MainActivity
import com.meldavel.app.TestBackend
import com.meldavel.app.data.local.SessionManager
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class AppPromptsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The nanoTime suffix gives each test instance its own email, so registering on the shared
     * backend never meets an account left by an earlier test.
     */
    private val email = "rate${System.nanoTime()}@example.com"

    /** A registered user, signed out, on the app's 5th launch (the rating's first) with the guide already seen. */
    @get:Rule(order = 0)
    val fifthLaunch = object : ExternalResource() {
        // Runs before the activity launches because its order is 0 and the compose rule's is 1, so
        // the launch count and guide flag are already stored when MainActivity reads them.
        override fun before() {
            TestBackend.start()
            TestBackend.post("api/auth/register", mapOf("name" to "سارا", "email" to email, "password" to "secret123"))
            runBlocking { SessionManager(context).logout() }
            // commit writes synchronously, unlike apply, so the values are on disk before this
            // method returns and the activity starts.
            context.getSharedPreferences("app_prompts", Context.MODE_PRIVATE).edit()
                .putInt("launch_count", 4).putBoolean("instagram_guide_done", true).commit()
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>(effectContext = StandardTestDispatcher())

    private fun shown(text: String): Boolean {
        // Idling first lets pending recomposition and queued effects settle, so the node query
        // reflects the latest state rather than the previous frame.
        rule.waitForIdle()
        return rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun signIn() {
        rule.waitUntil(15_000) { shown("ورود به حساب") }
        rule.onNodeWithText("ایمیل").performTextInput(email)
        rule.onNodeWithText("رمز عبور").performTextInput("secret123")
        rule.onNodeWithText("ورود").performClick()
    }

    @Test
    fun dontShowAgainKeepsTheRatingPromptHiddenAfterRestart() {
        signIn()
        rule.waitUntil(15_000) { shown("دیگر نشان نده") }
        rule.onNodeWithText("دیگر نشان نده").performClick()
        // Waiting for the rate button to go away confirms the dismissal took effect before the
        // activity is torn down.
        rule.waitUntil(5_000) { !shown("ثبت نظر در بازار") }
        // recreate destroys and rebuilds the activity, so the final check can pass only if the
        // dismissal was stored rather than held in memory.
        rule.activityRule.scenario.recreate()
        rule.waitUntil(15_000) { shown("داشبورد") }
        assertEquals(false, shown("ثبت نظر در بازار"))
    }

    @Test
    fun rateOpensBazaarsRatingPage() {
        signIn()
        rule.waitUntil(15_000) { shown("ثبت نظر در بازار") }
        rule.onNodeWithText("ثبت نظر در بازار").performClick()
        // nextStartedActivity returns the most recent intent recorded by the Robolectric shadow,
        // or null if none was started, in which case the next line throws.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_EDIT, intent.action)
        assertEquals("bazaar://details?id=${BuildConfig.APPLICATION_ID}", intent.dataString)
        assertEquals("com.farsitel.bazaar", intent.`package`)
        rule.waitUntil(5_000) { !shown("ثبت نظر در بازار") }
    }
}
