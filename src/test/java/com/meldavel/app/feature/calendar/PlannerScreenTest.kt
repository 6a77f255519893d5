/*
 * Checks PlannerScreen with an empty compose rule and activities it launches itself, so one test
 * can close an activity and open a fresh one to see the stored plan. generate fills the form,
 * waits for success, then sends the same request straight to the backend to learn which titles to
 * expect. Those checks hold only if the backend returns the same plan for the same request.
 */
package com.meldavel.app.feature.calendar

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import com.meldavel.app.TestBackend
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.feature.calendar.data.PlannerRequest
import com.meldavel.app.feature.calendar.data.PlannerResponse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h2400dp")
class PlannerScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * A plain field rather than state, written by onNavigate and read only after the click.
     */
    private var opened: String? = null

    @Before
    fun startBackend() = TestBackend.start()

    /**
     * onActivity runs the block on the main thread once the activity has started, and the scenario
     * is returned so a caller can close it.
     */
    private fun open(): ActivityScenario<ComponentActivity> =
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { activity ->
            activity.setContent {
                AIStudioTheme {
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                        PlannerScreen(onNavigate = { opened = it }, onBack = {})
                    }
                }
            }
        }

    private fun waitForText(text: String) =
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Fills the form for a 3-day plan (a duration the backend's templates add), generates it and
     * returns the plan the backend gives for the same request.
     */
    private fun generate(field: String = "کافه"): PlannerResponse {
        // Waits for the 3-day chip because the content is set from onActivity, outside the rule,
        // and may not be composed yet.
        waitForText("برنامه آزمایشی ۳ روزه")
        rule.onNodeWithText("برنامه آزمایشی ۳ روزه").performClick()
        rule.onNodeWithText("حوزه فعالیت").performTextInput(field)
        rule.onNodeWithText("مخاطب هدف").performTextInput("دانشجوها")
        rule.onNodeWithText("ساخت برنامه رشد ✨").performClick()
        waitForText("برنامه رشد 3 روزه ساخته شد.")
        // Goal and tone come from a fresh PlannerUiState, so the request matches what the
        // untouched form sends, with days fixed at 3 to match the chip.
        val defaults = PlannerUiState()
        val request = PlannerRequest(goal = defaults.goal, days = 3, businessField = field, targetAudience = "دانشجوها", tone = defaults.tone)
        return Gson().fromJson(TestBackend.post("api/planner/generate", request), PlannerResponse::class.java)
    }

    @Test
    fun generatingListsOneCardPerDay() {
        open()
        val plan = generate()
        // Three days from the backend and no day 4 text on screen mean exactly one card per day.
        assertEquals(3, plan.days.size)
        plan.days.forEach { rule.onNodeWithText(it.title).assertExists() }
        rule.onNodeWithText("روز 4", substring = true).assertDoesNotExist()
    }

    @Test
    fun dayActionOpensItsToolWithThePrompt() {
        open()
        val day = generate().days.first()
        // The first day's tool is content_studio, so its action must open the content studio
        // destination carrying that day's prompt.
        assertEquals("content_studio", day.tool)
        rule.onNodeWithText(day.actionTitle).performClick()
        assertEquals(MainRoutes.contentStudioDestination(day.prompt), opened)
    }

    @Test
    fun lastPlanIsShownAfterRestart() {
        // The first activity is closed after generating, so the second shows the plan only if it
        // was stored.
        val plan = open().let { first -> generate("نانوایی").also { first.close() } }
        open()
        waitForText(plan.title)
        plan.days.forEach { rule.onNodeWithText(it.title).assertExists() }
    }

    @Test
    fun blankBusinessFieldShowsValidationMessage() {
        open()
        // Only the audience is filled, so the blank business field is the one check expected to
        // fail.
        rule.onNodeWithText("مخاطب هدف").performTextInput("دانشجوها")
        rule.onNodeWithText("ساخت برنامه رشد ✨").performClick()
        waitForText("حوزه فعالیت را وارد کن.")
    }
}
