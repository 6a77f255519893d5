/*
 * Compose UI tests for the home dashboard, against the stub backend with analyses stored through
 * AnalyzeV5Store. Each test first has the server analyse a per-instance page name, stores that
 * analysis where the app expects it, then composes DashboardScreen right-to-left. A mutable state
 * field records the route passed to onNavigate and swaps the composed screen to ContentStudioRoute
 * when the studio route is chosen, so navigation is tested without a NavHost. Rule order matters:
 * the store is cleared and the backend started before the activity launches.
 */
package com.meldavel.app.feature.dashboard

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import com.meldavel.app.TestBackend
import com.meldavel.app.ai.provider.AnalyzeV5Response
import com.meldavel.app.ai.repository.DashboardRepository
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.core.subscription.SubscriptionManager
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.feature.analyzer.AnalyzeV5Store
import com.meldavel.app.feature.contentstudio.ui.ContentStudioRoute
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h1600dp")
class DashboardScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The nanoTime suffix (modulo 1,000,000) gives each test instance its own page name, so
     * server-side analyses from other tests are not picked up.
     */
    private val page = "home.page${System.nanoTime() % 1_000_000}"

    /**
     * Order 0 runs before the compose rule starts the activity, so no analysis stored by an
     * earlier test is visible to the first composition.
     */
    @get:Rule(order = 0)
    val noStoredAnalysis = object : ExternalResource() {
        override fun before() {
            TestBackend.start()
            runBlocking { AnalyzeV5Store.clear(app) }
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Compose state, not a plain var, so assigning it from onNavigate recomposes show() onto the
     * studio screen.
     */
    private var opened by mutableStateOf<String?>(null)

    private fun show() = rule.setContent {
        AIStudioTheme {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                if (opened == MainRoutes.contentStudioDestination()) ContentStudioRoute(onBackClick = {})
                else DashboardScreen(onNavigate = { opened = it })
            }
        }
    }

    /**
     * No explicit idle here: the Android compose rule's waitUntil keeps the activity's main looper
     * running between polls.
     */
    private fun waitFor(text: String, substring: Boolean = false) = rule.waitUntil(15_000) {
        rule.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Analyses the page on the stub with the app token, as the analyzer does. */
    private fun analyzeOnServer(): AnalyzeV5Response =
        Gson().fromJson(TestBackend.post("api/instagram/analyze-v5", mapOf("username" to page)), AnalyzeV5Response::class.java)

    /**
     * Targets the single scrollable node on the dashboard and scrolls it until the given text is
     * in view.
     */
    private fun scrollTo(text: String) =
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))

    @Test
    fun homeShowsTheAnalysedPagesDashboard() {
        val analysis = analyzeOnServer()
        runBlocking { AnalyzeV5Store.save(app, analysis) }
        show()
        waitFor("سلام @$page 👋")
        // Followers are shown as a bare number, so its decimal string is searched for exactly.
        waitFor("${analysis.followersCount}")
        scrollTo(analysis.dashboardData!!.missions.first().title)
    }

    @Test
    fun failedLoadShowsTheErrorAndRetryReloads() {
        // Known to the app but never analysed by the server: its dashboard answers 404.
        runBlocking { AnalyzeV5Store.save(app, AnalyzeV5Response(success = true, username = page)) }
        show()
        // Shows the not-found message for the 404 dashboard.
        waitFor("پیج موردنظر پیدا نشد.")
        // Analysing the page only after the error has appeared means that the retry, not the first
        // load, is what finds the data.
        val analysis = analyzeOnServer()
        rule.onNodeWithText("تلاش دوباره").performClick()
        waitFor("${analysis.followersCount}")
        rule.onNodeWithText("پیج موردنظر پیدا نشد.").assertDoesNotExist()
    }

    @Test
    fun startingAMissionOpensTheContentStudioWithIt() {
        val analysis = analyzeOnServer()
        runBlocking { AnalyzeV5Store.save(app, analysis) }
        val mission = analysis.dashboardData!!.missions.first()
        show()
        waitFor("سلام @$page 👋")
        scrollTo(mission.title)
        // Every mission card has this button. The first one belongs to the first mission, which
        // was scrolled into view.
        rule.onAllNodes(hasText("شروع مأموریت")).onFirst().performClick()
        // onNavigate is called synchronously on click, so the route is checked at once.
        assertEquals(MainRoutes.contentStudioDestination(), opened)
        // The studio shows the mission's hook and XP reward, which shows the mission reached it
        // through the navigation.
        waitFor("هوک پیشنهادی: ${mission.hook}", substring = true)
        waitFor("پاداش مأموریت: ${mission.xpReward} XP", substring = true)
    }

    @Test
    fun dismissedCampaignIsGoneForGood() {
        // A nanoTime title keeps this campaign apart from any campaign posted by another run.
        val title = "جشنواره تخفیف ${System.nanoTime()}"
        TestBackend.post("admin/campaigns", mapOf("title" to title, "message" to "اشتراک حرفه‌ای با تخفیف", "priority" to 5))
        show()
        waitFor(title)
        // The close button of the campaign card.
        rule.onNodeWithContentDescription("بستن").performClick()
        rule.onNodeWithText(title).assertDoesNotExist()
        // The server no longer lists it for this installation, so no later Home shows it.
        rule.waitUntil(15_000) { title !in TestBackend.get("api/campaigns?installation_id=${SubscriptionManager.installationId}") }
    }

    @Test
    fun failedLoadOfAnotherPageDropsTheShownDashboard() {
        // Only the first page is analysed. The "never."-prefixed page has no analysis, so loading
        // it fails.
        analyzeOnServer()
        val viewModel = DashboardViewModel()
        viewModel.loadDashboard(page)
        rule.waitUntil(15_000) { rule.waitForIdle(); viewModel.uiState.value.dashboard != null }
        viewModel.loadDashboard("never.$page")
        rule.waitUntil(15_000) { rule.waitForIdle(); viewModel.uiState.value.error != null }
        // After a failed load of another page, the earlier page's dashboard must be cleared rather
        // than left showing under the error.
        assertNull(viewModel.uiState.value.dashboard)
    }

    @Test
    fun cancelledLoadEndsAsCancellation() {
        val thrown = runBlocking {
            // The scope is cancelled before the call, so the repository must let
            // CancellationException escape rather than turn it into an ordinary failure.
            runCatching { coroutineScope { cancel(); DashboardRepository().loadDashboard(page) } }.exceptionOrNull()
        }
        assertTrue(thrown is CancellationException)
    }
}
