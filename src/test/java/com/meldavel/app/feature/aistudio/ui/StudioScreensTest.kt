/*
 * Tests three studio screens against TestBackend with a StandardTestDispatcher. The first checks
 * that the tool grid's clicks give the expected routes. The second checks that the video studio
 * sums scene durations and refuses a scene with no image. The third checks that the content screen
 * reads screenshots supplied by TestPicker. The backend starts before each test, and waitForText
 * idles the rule between polls until some node contains the text, for at most 15 seconds.
 */
package com.meldavel.app.feature.aistudio.ui

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.meldavel.app.TestBackend
import com.meldavel.app.TestPicker
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.feature.content.ui.CreateContentScreen
import com.meldavel.app.feature.videostudio.ui.VideoStudioScreen
import java.awt.Color
import org.junit.Assert.assertEquals
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h2000dp")
class StudioScreensTest {
    @get:Rule
    val rule = createComposeRule(effectContext = StandardTestDispatcher())

    @Before
    fun backend() = TestBackend.start()

    private fun waitForText(text: String) =
        rule.waitUntil(15_000) { rule.waitForIdle(); rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun eachToolOpensItsRoute() {
        val opened = mutableListOf<String>()
        rule.setContent { AIStudioTheme { AIStudioScreen(onNavigate = { opened += it }) } }
        val tools = aiStudioTools()
        // Each tool is reached by its list key, because the list composes only visible rows;
        // onFirst picks one node where a title occurs more than once.
        tools.forEach { tool ->
            rule.onNode(hasScrollAction()).performScrollToKey(tool.key)
            rule.onAllNodes(hasText(tool.title)).onFirst().performClick()
        }
        // Comparing the whole list in order proves each click fired exactly one navigation, to
        // that tool's own route.
        assertEquals(tools.map { it.route() }, opened)
        // A preset tool opens the image editor with an empty prompt and the preset as a query
        // argument.
        assertEquals("image_edit?prompt=&preset=remove_background", opened[tools.indexOfFirst { it.preset == "remove_background" }])
        assertEquals(MainRoutes.HookGenerator, opened[tools.indexOfFirst { it.key == "hook_generator" }])
    }

    private fun addScene(url: String, seconds: String) {
        rule.onNodeWithText("آدرس تصویر").performTextReplacement(url)
        rule.onNodeWithText("مدت صحنه (ثانیه)").performTextReplacement(seconds)
        rule.onNodeWithText("افزودن صحنه").performClick()
    }

    @Test
    fun renderSumsTheScenesAndRefusesOneWithoutImage() {
        // The scene image URL comes from the backend's image endpoint, so the scenes refer to an
        // image the backend can serve.
        val image = JsonParser.parseString(TestBackend.post("v1/image/generate", mapOf("prompt" to "قهوه صبحگاهی")))
            .asJsonObject.get("image_url").asString
        rule.setContent { AIStudioTheme { VideoStudioScreen(initialTopic = "معرفی کافه", onBack = {}) } }
        addScene(image, "2.5")
        addScene(image, "4")
        rule.onNodeWithText("ساخت ویدیو").performClick()
        // Durations 2.5 and 4 give 6.5 seconds over 2 scenes.
        waitForText("مدت کل: 6.5 ثانیه • 2 صحنه")

        // An empty URL adds a third scene; the refusal names it as scene 3, counting from one.
        addScene("", "3")
        rule.onNodeWithText("ساخت ویدیو").performClick()
        waitForText("تصویر صحنه 3 در دسترس نیست.")
    }

    @Test
    fun createScreenSendsScreenshotsAndShowsTheReading() {
        val folder = ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir
        // Two PNGs are written to the cache folder: a white 60×120 and a dark gray 90×40, one for
        // each tap on the picker button.
        val picker = TestPicker(listOf(
            TestPicker.png(folder, "reach.png", 60, 120, Color.WHITE),
            TestPicker.png(folder, "views.png", 90, 40, Color.DARK_GRAY),
        ))
        rule.setContent { picker.Provide { AIStudioTheme { CreateContentScreen(onBack = {}) } } }
        rule.onNodeWithText("انتخاب اسکرین‌شات").performClick()
        rule.onNodeWithText("انتخاب اسکرین‌شات").performClick()
        rule.onNodeWithText("تحلیل با مربی هوشمند").performClick()
        // The expected summary ranks the white 60×120 image, number 1, as the brightest, and lists
        // number 2 with its 90×40 size.
        waitForText("2 اسکرین‌شات خوانده شد؛ روشن‌ترین، شماره 1 (60×120)")
        rule.onNodeWithText("اسکرین‌شات شماره 2 (90×40)", substring = true).assertExists()
    }
}
