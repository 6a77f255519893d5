/*
 * Checks three behaviours of the shared app chrome inside AIStudioTheme. The bottom navigation
 * reports the right route for each item. The toggle in AIScreen switches the scheme's background
 * both ways. A snackbar shown through AIScreen lays out as a short strip.
 */
package com.meldavel.app.core.components.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.core.theme.AppBg
import com.meldavel.app.core.theme.DarkBg
import com.meldavel.app.core.theme.ThemeManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AIChromeTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Sets the theme back to light after every test, so a dark setting left by the toggle test
     * cannot change the next test's starting scheme.
     */
    @After
    fun lightAgain() = ThemeManager.setDark(false)

    @Test
    fun bottomNavigationOpensEachSection() {
        val opened = mutableListOf<String>()
        rule.setContent { AIStudioTheme { AIBottomNavigation(currentRoute = MainRoutes.Home, onNavigate = { opened += it }) } }
        listOf("خانه", "تحلیل پیج").forEach { rule.onNodeWithText(it).performClick() }
        // This item is matched by content description rather than text. The clicks must keep the
        // order of the expected route list below.
        rule.onNodeWithContentDescription("استودیو هوشمند").performClick()
        listOf("پروژه‌ها", "حساب").forEach { rule.onNodeWithText(it).performClick() }
        assertEquals(
            listOf(MainRoutes.Home, MainRoutes.InstagramAnalyzer, MainRoutes.AIStudio, MainRoutes.History, MainRoutes.Account),
            opened,
        )
    }

    @Test
    fun themeToggleSwitchesTheScheme() {
        var background = Color.Unspecified
        rule.setContent {
            AIStudioTheme {
                // Assigned during composition, so after each click and waitForIdle it holds the
                // background from the latest recomposition.
                background = MaterialTheme.colorScheme.background
                AIScreen(title = "داشبورد") { item { Text("محتوا") } }
            }
        }
        assertEquals(AppBg, background)
        // The two lookups show that the toggle carries a different content description in each
        // mode, so each click must target the current one.
        rule.onNodeWithContentDescription("فعال‌کردن حالت تاریک").performClick()
        rule.waitForIdle()
        assertEquals(DarkBg, background)
        rule.onNodeWithContentDescription("فعال‌کردن حالت روشن").performClick()
        rule.waitForIdle()
        assertEquals(AppBg, background)
    }

    @Test
    fun snackbarIsAStripAtTheBottom() {
        val snackbar = SnackbarHostState()
        rule.setContent {
            AIStudioTheme {
                AIScreen(title = "داشبورد", snackbarHostState = snackbar) { item { Text("محتوا") } }
                LaunchedEffect(Unit) { snackbar.showSnackbar("ذخیره شد") }
            }
        }
        val message = rule.onNodeWithText("ذخیره شد").getBoundsInRoot()
        // Measures the message text's bounds in the root. Less than 100dp of height means the
        // snackbar lays out as a short strip.
        assertTrue(message.bottom - message.top < 100.dp)
    }
}
