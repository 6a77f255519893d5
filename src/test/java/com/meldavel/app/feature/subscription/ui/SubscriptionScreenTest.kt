/*
 * Renders SubscriptionScreen right-to-left inside AIStudioTheme against TestBackend and follows
 * one path. The plans appear, a purchase is attempted, the screen reports that it failed, and
 * SubscriptionManager stays non-premium. With no @Before, the test starts TestBackend itself
 * before setContent.
 */
package com.meldavel.app.feature.subscription.ui

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.TestBackend
import com.meldavel.app.core.subscription.SubscriptionManager
import com.meldavel.app.core.theme.AIStudioTheme
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SubscriptionScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private fun waitFor(matcher: SemanticsMatcher) =
        rule.waitUntil(15_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun listsTheFallbackPlansAndShowsTheRefusedPurchase() {
        TestBackend.start()
        rule.setContent {
            AIStudioTheme {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) { SubscriptionScreen(onBack = {}) }
            }
        }
        waitFor(hasText("حرفه‌ای یک‌ماهه"))
        // Several plans can show this label, so [0] only requires that at least one exists.
        rule.onAllNodesWithText("قیمت در بازار")[0].assertExists()

        // The test waits for an enabled buy button before clicking, so the click isn't lost on a
        // button that is still disabled.
        waitFor(hasText("خرید اشتراک") and isEnabled())
        rule.onAllNodesWithText("خرید اشتراک")[0].performClick()
        waitFor(hasText("خرید اشتراک انجام نشد."))
        // Reads SubscriptionManager's shared state directly; the failed purchase must leave
        // isPremium false.
        assertFalse(SubscriptionManager.state.value.isPremium)
    }
}
