/*
 * Compose UI tests for image editing against the stub backend, using a TestPicker that hands the
 * screen a generated 60×40 PNG when the gallery is opened. The main test picks the photo, edits it
 * with the preset passed on the route, and checks both the screen and ImageEditHistoryRepository,
 * which stores results. Other tests call the repositories directly to check a server refusal, the
 * seven-day expiry, and preset selection from the route argument. setUp resets the cached
 * AndroidViewModelFactory before each test, as its comment explains.
 */
package com.meldavel.app.feature.imageedit

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.TestBackend
import com.meldavel.app.TestPicker
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.feature.imageedit.data.ImageEditHistoryRepository
import com.meldavel.app.feature.imageedit.data.ImageEditRepository
import com.meldavel.app.feature.imageedit.model.ImageEditHistoryItem
import com.meldavel.app.feature.imageedit.ui.ImageEditScreen
import java.awt.Color
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp")
class ImageEditTest {
    @get:Rule
    val rule = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Lazy, so the repository is built with this test's Application, after setUp has run.
     */
    private val history by lazy { ImageEditHistoryRepository(app) }
    /**
     * A 60×40 black PNG written to the cache dir, small enough to upload quickly to the stub.
     */
    private val photo by lazy { TestPicker.png(app.cacheDir, "photo.png", 60, 40, Color.BLACK) }
    private val picker by lazy { TestPicker(listOf(photo)) }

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
                // Composed inside picker.Provide, so the gallery button receives the photo given
                // to the picker.
                picker.Provide { ImageEditScreen(initialPrompt = prompt, initialPreset = preset, onBack = {}) }
            }
        }
    }

    /**
     * Allows 30 seconds, longer than elsewhere, since these waits span an upload plus an edit.
     */
    private fun waitForDescription(text: String) =
        rule.waitUntil(30_000) { rule.onAllNodes(hasContentDescription(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun editingAPickedImageShowsTheResultAndAddsItToHistory() {
        show("پس‌زمینه را به استودیو تبدیل کن", "poster")
        rule.onNodeWithText("انتخاب از گالری").performClick()
        waitForDescription("تصویر انتخاب‌شده")
        rule.onNodeWithText("ویرایش تصویر").performClick()
        waitForDescription("تصویر ویرایش‌شده")
        // The result filename starts with "edited-" and the preset key.
        rule.onNodeWithText("edited-poster-", substring = true).assertExists()
        // The days-until-deletion label appears on the history entry, showing the result was added
        // to history.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("روز تا حذف", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        val saved = runBlocking { history.getHistory() }.single()
        // History must store both the preset key from the route and that preset's title.
        assertEquals("poster" to "تبدیل به پوستر", saved.presetKey to saved.presetTitle)
    }

    @Test
    fun customPresetWithoutPromptIsRefusedByTheServer() {
        // With the custom preset and a blank prompt, the server refuses, and its message must come
        // back as the exception message of the failed Result.
        val result = runBlocking { ImageEditRepository().editImage(app, Uri.fromFile(photo), " ", "custom", "auto", "medium", "webp", "auto") }
        assertEquals("برای ویرایش دلخواه، دستور ویرایش را بنویس.", result.exceptionOrNull()?.message)
    }

    @Test
    fun historyItemsPastSevenDaysArePurged() = runBlocking {
        val now = System.currentTimeMillis()
        // Builds an item whose timestamp lies age milliseconds in the past. Only the id and the
        // timestamp matter to this test.
        fun item(id: String, age: Long) = ImageEditHistoryItem(id, "", "http://127.0.0.1/$id.png", "$id.png", "", "poster", "تبدیل به پوستر", now - age)
        history.addItem(item("new", TimeUnit.DAYS.toMillis(6)))
        history.addItem(item("old", TimeUnit.DAYS.toMillis(8)))
        // The 6-day item is kept and the 8-day item is dropped, so the limit lies between them.
        assertEquals(listOf("new"), history.getHistory().map { it.id })
        // Once the history has been read, a purge finds nothing left to remove.
        assertEquals(0, history.purgeExpiredHistory())
    }

    @Test
    fun routePresetArgumentSelectsThatPreset() {
        show("", "remove_background")
        // The route's preset key selects the matching preset chip on the first composition.
        rule.onNodeWithText("حذف پس‌زمینه").assertIsSelected()
    }
}
