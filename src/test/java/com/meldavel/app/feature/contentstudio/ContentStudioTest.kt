/*
 * Compose UI tests for the content studio, run under Robolectric against the stub backend that
 * TestBackend starts. Each test composes ContentStudioRoute right-to-left inside the app theme and
 * drives the form by tapping its Persian labels. Some tests swap in a RecordingApi-backed
 * repository to check that validation, quota and duplicate-tap rules stop a request before it
 * reaches the API. setUp resets the subscription quota and history first, because both are shared
 * singletons and the quota and history tests depend on a clean start.
 */
package com.meldavel.app.feature.contentstudio

import android.app.Application
import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.TestBackend
import com.meldavel.app.core.subscription.SubscriptionManager
import com.meldavel.app.core.subscription.UsageFeature
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.feature.contentstudio.data.remote.ContentStudioApi
import com.meldavel.app.feature.contentstudio.data.remote.model.GenerateContentResponse
import com.meldavel.app.feature.contentstudio.data.remote.model.GenerateImageRequest
import com.meldavel.app.feature.contentstudio.data.remote.model.GenerateImageResponse
import com.meldavel.app.feature.contentstudio.data.repository.ContentStudioRepository
import com.meldavel.app.feature.contentstudio.model.ContentStudioRequest
import com.meldavel.app.feature.contentstudio.ui.ContentStudioRoute
import com.meldavel.app.feature.contentstudio.viewmodel.ContentStudioViewModel
import com.meldavel.app.feature.history.repository.HistoryRepository
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The 2000dp-tall window lets most of the long form lay out at once, so performScrollTo only has
 * short distances to cover.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h2000dp")
class ContentStudioTest {
    @get:Rule
    val rule = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Counts calls that must never be made. */
    private class RecordingApi : ContentStudioApi {
        // Both generateContent and generateImage increment this one counter, so it counts text and
        // image requests together.
        var calls = 0
        override suspend fun generateContent(request: ContentStudioRequest) = GenerateContentResponse().also { calls++ }
        override suspend fun generateImage(request: GenerateImageRequest) = GenerateImageResponse().also { calls++ }
    }

    /**
     * Starts the stub server and resets the two singletons. Without HistoryRepository.clear, the
     * single() in the save-draft test would see drafts left by earlier tests.
     */
    @Before
    fun setUp() {
        TestBackend.start()
        SubscriptionManager.initialize(app)
        HistoryRepository.clear()
    }

    /**
     * The view model is a parameter so that tests can inject one whose repository wraps a
     * RecordingApi. The default builds the standard one.
     */
    private fun show(topic: String = "", viewModel: ContentStudioViewModel = ContentStudioViewModel()) = rule.setContent {
        AIStudioTheme {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                ContentStudioRoute(initialTopic = topic, onBackClick = {}, viewModel = viewModel)
            }
        }
    }

    // Results arrive on the main looper, so each check idles it first.
    private fun waitFor(text: String, substring: Boolean = false) = rule.waitUntil(15_000) {
        // Inside the wait, so each poll first lets pending main-looper work update the tree.
        rule.waitForIdle()
        rule.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Scrolls before clicking because a target lower in the form may be off screen, and a click on
     * an unplaced node would fail.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Picks the "برند" option, fills the field and audience inputs, then taps the review step and
     * the generate button. That is the full path to a request with a valid topic.
     */
    private fun fillAndGenerate(topic: String, viewModel: ContentStudioViewModel = ContentStudioViewModel()) {
        show(topic, viewModel)
        click("برند")
        rule.onNodeWithText("حوزه فعالیت").performTextInput("کافه")
        rule.onNodeWithText("مخاطب هدف").performTextInput("دانشجوها")
        click("بررسی")
        click("ساخت محتوا")
    }

    /**
     * The title "قهوه سرد برای دانشجوها" combines the topic and the audience, so seeing it proves
     * the stub answered this request.
     */
    private fun generate() {
        fillAndGenerate("قهوه سرد")
        waitFor("قهوه سرد برای دانشجوها")
    }

    @Test
    fun generatingShowsTheResultBuiltFromTheRequest() {
        generate()
        // The body must quote the topic and also name the audience and the field "کافه", so the
        // result is checked against every input.
        waitFor("«قهوه سرد» برای دانشجوها در کافه", substring = true)
    }

    @Test
    fun invalidRequestShowsTheErrorWithoutARequest() {
        val api = RecordingApi()
        // No topic, field or audience is entered, so the view model should reject the request
        // locally. The RecordingApi proves no call went out.
        show(viewModel = ContentStudioViewModel(ContentStudioRepository(api)))
        click("بررسی")
        click("ساخت محتوا")
        rule.onNodeWithText("موضوع، حوزه فعالیت و مخاطب هدف را کامل وارد کن.").assertExists()
        assertEquals(0, api.calls)
    }

    @Test
    fun usedUpTextQuotaStopsTheRequest() {
        // Consuming the feature's whole freeLimit up front leaves zero text quota, so the generate
        // tap must be refused with the quota message before any API call.
        repeat(UsageFeature.TEXT_CONTENT.freeLimit) { SubscriptionManager.consume(UsageFeature.TEXT_CONTENT) }
        val api = RecordingApi()
        fillAndGenerate("قهوه", ContentStudioViewModel(ContentStudioRepository(api)))
        waitFor("سهمیه رایگان تولید محتوا تمام شده است.")
        assertEquals(0, api.calls)
    }

    @Test
    fun saveDraftPutsTheResultInHistory() {
        generate()
        click("ذخیره پیش‌نویس")
        waitFor("محتوا با موفقیت ذخیره شد.")
        // single() fails if the save wrote nothing or wrote twice.
        val saved = HistoryRepository.all().single()
        assertEquals("content_studio", saved.tool)
        assertEquals("قهوه سرد برای دانشجوها", saved.title)
        assertEquals("قهوه سرد", saved.topic)
    }

    @Test
    fun imageIsGeneratedForTheContent() {
        generate()
        // Finds the scrollable row that contains the "محتوا" tab and scrolls it until the "تصویر"
        // tab is in view, since in the RTL layout that tab can sit off screen.
        rule.onNode(hasScrollToNodeAction() and hasAnyChild(hasText("محتوا"))).performScrollToNode(hasText("تصویر"))
        click("تصویر")
        click("ساخت تصویر")
        // The generated image is only reachable through its content description, so the wait polls
        // for that instead of text.
        rule.waitUntil(15_000) {
            rule.waitForIdle()
            rule.onAllNodes(hasContentDescription("تصویر ساخته‌شده")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun pendingMissionPrefillsTheTopicAndIsCleared() {
        // commit() writes synchronously, so the pending mission is on disk before the screen reads
        // it.
        val prefs = app.getSharedPreferences("growth_coach", Context.MODE_PRIVATE)
        prefs.edit().putString("pending_mission_topic", "چالش هفت روزه").putString("pending_mission_hook", "تا آخر ببین").commit()
        show()
        waitFor("چالش هفت روزه", substring = true)
        // The keys are removed after the topic is applied, so the wait polls until that happens.
        // The hook key is then expected to be gone too.
        rule.waitUntil(5_000) { !prefs.contains("pending_mission_topic") }
        assertFalse(prefs.contains("pending_mission_hook"))
    }

    @Test
    fun repeatedTapsWhileTheQuotaSyncRunsSendOneRequestEach() {
        val api = RecordingApi()
        val viewModel = ContentStudioViewModel(ContentStudioRepository(api))
        // A complete request built directly, skipping the UI, so both generate methods can be
        // called back to back.
        val request = ContentStudioRequest("اینستاگرام", "پست", "کافه", "قهوه", "دانشجوها", "فروش", "صمیمی", "کوتاه", "30", "")
        // Two taps for each kind. The expected total of 2 means a second tap, made while the first
        // is still in flight, sends no extra request.
        repeat(2) { viewModel.generateContent(request) }
        repeat(2) { viewModel.generateImage("فنجان قهوه روی میز", "مینیمال", "1:1", "medium") }
        // The view model's work has finished once viewModelScope's job has no children left. Only
        // then is the call count final.
        rule.waitUntil(15_000) { rule.waitForIdle(); viewModel.viewModelScope.coroutineContext.job.children.none() }
        assertEquals(2, api.calls)
    }
}
