/*
 * Launches a ComponentActivity for each piece of content under an empty compose rule, so a test
 * can close one activity and open another to check stored state. scrollTo moves the screen's
 * scrollable container to a label and returns the first node with that text. The tests cover the
 * route each mission action opens, a done mark surviving a relaunch, and moving to daily growth
 * through a real NavHost and returning with back.
 */
package com.meldavel.app.feature.coach

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.feature.growth.DailyGrowthScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CoachScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun launch(content: @Composable () -> Unit): ActivityScenario<ComponentActivity> =
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // content becomes the provider's content, so every screen is composed inside the theme
            // in right-to-left layout.
            it.setContent { AIStudioTheme { CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl, content = content) } }
        }

    private fun scrollTo(text: String): SemanticsNodeInteraction {
        // onNode needs exactly one scrollable node, or it fails; onFirst picks one node where the
        // label occurs more than once.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        return rule.onAllNodesWithText(text).onFirst()
    }

    @Test
    fun missionActionsOpenTheirSections() {
        // Overwritten by each click and checked right after it, so each assertion covers that one
        // action alone.
        var opened = ""
        launch { CoachScreen(onNavigate = { opened = it }, onBack = {}) }
        mapOf(
            "ورود به آکادمی" to MainRoutes.Academy,
            "تحلیل پیج" to MainRoutes.InstagramAnalyzer,
            "باز کردن تقویم" to MainRoutes.Planner,
            "ساخت محتوا" to MainRoutes.contentStudioDestination(),
        ).forEach { (label, route) ->
            scrollTo(label).performClick()
            assertEquals(route, opened)
        }
    }

    @Test
    fun doneMissionStaysDoneAfterRestart() {
        val first = launch { CoachScreen(onNavigate = {}, onBack = {}) }
        scrollTo("انجام دادم").performClick()
        // The label switches to the done state, which a second tap would cancel.
        scrollTo("انجام شد؛ برای لغو لمس کن").assertExists()
        // Closing destroys the first activity before the relaunch, so the done mark can only come
        // from storage.
        first.close()
        launch { CoachScreen(onNavigate = {}, onBack = {}) }
        scrollTo("انجام شد؛ برای لغو لمس کن").assertExists()
    }

    @Test
    fun dailyGrowthOpensFromCoachAndBackReturns() {
        launch {
            val navController = rememberNavController()
            // A real NavHost with two destinations, so navigate pushes daily growth and
            // popBackStack returns to the coach.
            NavHost(navController, startDestination = MainRoutes.Coach) {
                composable(MainRoutes.Coach) { CoachScreen(onNavigate = { navController.navigate(it) }, onBack = {}) }
                composable(MainRoutes.DailyGrowth) { DailyGrowthScreen(onBack = { navController.popBackStack() }) }
            }
        }
        rule.onNodeWithText("مربی رشد").assertExists()
        scrollTo("برنامه رشد روزانه").performClick()
        // The coach title disappears only once navigation has replaced the coach screen.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("مربی رشد")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("مأموریت اصلی امروز").assertExists()
        // onNode needs daily growth to have exactly one clickable node, the one that calls onBack.
        rule.onNode(hasClickAction()).performClick()
        // Back on the coach, scrolled as it was left.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("مأموریت اصلی امروز")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("بررسی ترندهای امروز").assertExists()
    }
}
