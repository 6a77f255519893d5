/*
 * Runs AnalyzerScreen against TestBackend and checks both the screen text and AnalyzeV5Store's
 * latest result. The setup rule starts the backend and clears both stores before the compose rule
 * exists. The composed content reads opened, so a navigation to the content studio swaps in
 * ContentStudioRoute. It also reads owner, so replacing owner makes the screen get new view
 * models. The tests cover restoring a stored analysis, rejecting an invalid name without a
 * request, a page that is not found, the free quota refusing a second analysis, and the content
 * studio opening prefilled.
 */
package com.meldavel.app.feature.analyzer

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.TestBackend
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.core.subscription.SubscriptionManager
import com.meldavel.app.core.subscription.UsageFeature
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.feature.contentstudio.ui.ContentStudioRoute
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h1400dp")
class AnalyzerScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule(order = 0)
    val noStoredAnalysis = object : ExternalResource() {
        override fun before() {
            TestBackend.start()
            // Both clears run inside runBlocking so storage is empty before the first composition;
            // otherwise a result left by an earlier test could appear on screen.
            runBlocking {
                AnalyzeV5Store.clear(app)
                InstagramAnalysisStore.clear(app)
            }
        }
    }

    @get:Rule(order = 1)
    val rule = createComposeRule()

    /**
     * Holds the route passed to onNavigate; as Compose state, setting it recomposes the content
     * into the content studio.
     */
    private var opened by mutableStateOf<String?>(null)

    /** A fresh store whose view models get this test's application (the activity's factory keeps the first test's). */
    private fun newOwner() = object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
        // One store per owner, so the view models it holds live until clear is called on that
        // store.
        override val viewModelStore = ViewModelStore()
        override val defaultViewModelProviderFactory = ViewModelProvider.AndroidViewModelFactory(app)
    }
    /**
     * Compose state, so assigning a new owner changes LocalViewModelStoreOwner and the recomposed
     * screen gets a new view model.
     */
    private var owner by mutableStateOf(newOwner())

    private fun show() = rule.setContent {
        AIStudioTheme {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl, LocalViewModelStoreOwner provides owner) {
                // Compares against the no-argument destination, so any route that carries
                // arguments keeps the analyzer on screen.
                if (opened == MainRoutes.contentStudioDestination()) ContentStudioRoute(onBackClick = {})
                else AnalyzerScreen(onNavigate = { opened = it }, onBack = {})
            }
        }
    }

    /**
     * substring defaults to false, so the whole node text must match unless a caller asks
     * otherwise.
     */
    private fun waitFor(text: String, substring: Boolean = false) = rule.waitUntil(15_000) {
        rule.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun analyze(name: String) {
        // Replacing the text rather than appending means a second call sends only the new name.
        rule.onNodeWithText("نام کاربری یا لینک پیج").performTextReplacement(name)
        rule.onNodeWithText("تحلیل پیج").performClick()
    }

    @Test
    fun analysedPageIsShownAndRestoredAfterRestart() {
        show()
        // A full profile URL with a trailing slash is accepted, and the header shows the username
        // taken from it.
        analyze("https://instagram.com/sara.cooking/")
        waitFor("Sara Cooking • @sara.cooking")

        // A new view model with nothing in memory reads the analysis back from storage.
        rule.runOnUiThread {
            // The order matters: the old view model is cleared and the memory copy dropped before
            // the new owner is composed, so nothing in memory can satisfy the next wait.
            owner.viewModelStore.clear()
            AnalyzeV5Store.updateMemory(null)
            owner = newOwner()
        }
        rule.waitForIdle()
        waitFor("Sara Cooking • @sara.cooking")
        assertEquals("sara.cooking", AnalyzeV5Store.latestResult.value?.username)
    }

    @Test
    fun invalidNameShowsValidationWithoutRequest() {
        show()
        // A space and an exclamation mark make the name invalid; the checks below show no loading
        // text, no stored result and an unchanged quota, so validation runs before any request or
        // consume.
        analyze("sara cooking!")
        rule.onNodeWithText("نام کاربری یا لینک اینستاگرام معتبر نیست.").assertExists()
        rule.onAllNodes(hasText("در حال تحلیل پیج", substring = true)).assertCountEquals(0)
        assertNull(AnalyzeV5Store.latestResult.value)
        assertEquals(0, SubscriptionManager.quotaState(UsageFeature.ANALYZER).used)
    }

    @Test
    fun missingPageShowsNotFound() {
        show()
        // The test backend has no page under this name, so the not-found message appears and
        // nothing is stored.
        analyze("missing.page")
        waitFor("پیج اینستاگرام پیدا نشد. نام کاربری را بررسی کن.")
        assertNull(AnalyzeV5Store.latestResult.value)
    }

    @Test
    fun secondAnalysisOfFreeUserIsRefusedByQuota() {
        show()
        // The first analysis uses up the free analyzer allowance, so the second is refused while
        // the first result stays on screen and in the store.
        analyze("page.one")
        waitFor("Page One • @page.one")
        analyze("page.two")
        waitFor("سهمیه رایگان تحلیل پیج تمام شده است.")
        rule.onNodeWithText("Page One • @page.one").assertExists()
        assertEquals("page.one", AnalyzeV5Store.latestResult.value?.username)
    }

    @Test
    fun suggestedReelOpensContentStudioPrefilled() {
        show()
        analyze("sara.cooking")
        waitFor("کارگردان")
        rule.onNodeWithText("کارگردان").performClick()
        // The suggested-reel button lies below the fold, so the scrollable container is scrolled
        // to it before clicking.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("ساخت ریلز پیشنهادی"))
        rule.onNodeWithText("ساخت ریلز پیشنهادی").performClick()
        assertEquals(MainRoutes.contentStudioDestination(), opened)
        // The expected hook is read from the stored result, and the route carries no argument, so
        // the content studio shows a hook that came from the analyzer's result.
        val hook = AnalyzeV5Store.latestResult.value!!.contentDirector!!.hook
        waitFor("هوک پیشنهادی: $hook", substring = true)
    }
}
