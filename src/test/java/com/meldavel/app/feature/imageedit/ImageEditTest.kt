package com.meldavel.app.feature.imageedit

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.TestBackend
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.feature.imageedit.data.ImageEditHistoryRepository
import com.meldavel.app.feature.imageedit.data.ImageEditRepository
import com.meldavel.app.feature.imageedit.model.ImageEditHistoryItem
import com.meldavel.app.feature.imageedit.ui.ImageEditScreen
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp")
class ImageEditTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val history by lazy { ImageEditHistoryRepository(app) }

    @Before
    fun setUp() {
        TestBackend.start()
        // AndroidViewModelFactory keeps the first Application it is given, and Robolectric makes a
        // new one per test: forget it, so this test's ViewModels get this test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    private fun show(prompt: String, preset: String) = rule.setContent {
        AIStudioTheme {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                ImageEditScreen(initialPrompt = prompt, initialPreset = preset, onBack = {})
            }
        }
    }

    private fun pngFile(): Uri {
        val file = File.createTempFile("photo", ".png")
        ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file)
        return Uri.fromFile(file)
    }

    private fun waitForDescription(text: String) =
        rule.waitUntil(30_000) { rule.onAllNodes(hasContentDescription(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun editingAPickedImageShowsTheResultAndAddsItToHistory() {
        show("پس‌زمینه را به استودیو تبدیل کن", "poster")
        rule.onNodeWithText("انتخاب از گالری").performClick()
        val activity = shadowOf(rule.activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(pngFile()))
        waitForDescription("تصویر انتخاب‌شده")
        rule.onNodeWithText("ویرایش تصویر").performClick()
        waitForDescription("تصویر ویرایش‌شده")
        rule.onNodeWithText("edited-poster-", substring = true).assertExists()
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("روز تا حذف", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        val saved = runBlocking { history.getHistory() }.single()
        assertEquals("poster" to "تبدیل به پوستر", saved.presetKey to saved.presetTitle)
    }

    @Test
    fun customPresetWithoutPromptIsRefusedByTheServer() {
        val result = runBlocking { ImageEditRepository().editImage(app, pngFile(), " ", "custom", "auto", "medium", "webp", "auto") }
        assertEquals("برای ویرایش دلخواه، دستور ویرایش را بنویس.", result.exceptionOrNull()?.message)
    }

    @Test
    fun historyItemsPastSevenDaysArePurged() = runBlocking {
        val now = System.currentTimeMillis()
        fun item(id: String, age: Long) = ImageEditHistoryItem(id, "", "http://127.0.0.1/$id.png", "$id.png", "", "poster", "تبدیل به پوستر", now - age)
        history.addItem(item("new", TimeUnit.DAYS.toMillis(6)))
        history.addItem(item("old", TimeUnit.DAYS.toMillis(8)))
        assertEquals(listOf("new"), history.getHistory().map { it.id })
        assertEquals(0, history.purgeExpiredHistory())
    }

    @Test
    fun routePresetArgumentSelectsThatPreset() {
        show("", "remove_background")
        rule.onNodeWithText("حذف پس‌زمینه").assertIsSelected()
    }
}
