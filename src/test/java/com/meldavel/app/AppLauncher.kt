/*
 * Drives MainActivity through splash, login, registration and the four main sections, saving a
 * screenshot through Screenshots at each step. A StandardTestDispatcher for Compose effects and
 * fixed clock advances keep the timing under the test's control.
 */
package com.meldavel.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app the README's way: the stub backend, then MainActivity under Robolectric, writing
 * screenshots of what it shows under target/screenshots. Not a test; surefire leaves it out.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the stub backend
     * starts before the rule below is created and MainActivity launches.
     */
    init {
        TestBackend.start()
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(effectContext = StandardTestDispatcher())

    private fun shot(name: String) {
        rule.waitForIdle()
        rule.runOnUiThread { Screenshots.save(rule.activity, name) }
    }

    /**
     * Polls for up to 15 seconds until some node shows the text, letting Compose go idle before
     * each check.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(15_000) { rule.waitForIdle(); rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun start() {
        shot("01-splash")
        waitForText("ورود به حساب")
        shot("02-login")
        rule.onNodeWithText("حساب نداری؟ ثبت‌نام کن").performClick()
        waitForText("ساخت حساب جدید")
        rule.onNodeWithText("نام").performTextInput("سارا")
        // The timestamp gives each run a different email address.
        rule.onNodeWithText("ایمیل").performTextInput("sara${System.currentTimeMillis()}@example.com")
        rule.onNodeWithText("رمز عبور").performTextInput("secret123")
        shot("03-register")
        rule.onNodeWithText("ثبت‌نام").performClick()
        waitForText("داشبورد")
        shot("04-home")
        listOf("استودیو هوشمند", "تحلیل پیج", "پروژه‌ها", "حساب").forEachIndexed { index, section ->
            rule.onAllNodes(hasContentDescription(section) or hasText(section)).onLast().performClick()
            rule.mainClock.advanceTimeBy(1_000)
            shot("0${5 + index}-section")
        }
    }
}
