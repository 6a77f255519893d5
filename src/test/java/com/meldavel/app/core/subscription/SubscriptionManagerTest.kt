/*
 * Exercises the SubscriptionManager singleton's quotas by writing its subscription_state
 * preferences, calling initialize so it loads them, then checking canUse, consume and quotaState.
 * Each test writes what it needs before initialize, since the stored state is read at that point.
 * A test backend is started only for the sync case, where usage recorded on the server and the
 * server's plan replace what was stored locally.
 */
package com.meldavel.app.core.subscription

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.TestBackend
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SubscriptionManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Writes the manager's stored state before it loads it; the only way a test sets premium. */
    private fun stored(vararg values: Pair<String, Any>) {
        val editor = app.getSharedPreferences("subscription_state", Context.MODE_PRIVATE).edit()
        // Int values are stored as ints and every other value as its toString, so plan keys,
        // source names and period strings all become strings.
        values.forEach { (key, value) -> if (value is Int) editor.putInt(key, value) else editor.putString(key, value.toString()) }
        editor.commit()
    }

    @Test
    fun freeUserIsRefusedAfterTheFreeLimit() {
        SubscriptionManager.initialize(app)
        // Three uses pass and the fourth check fails, so the free IMAGE_GENERATE allowance here is
        // exactly three; IMAGE_EDIT staying usable shows that counts are kept per feature.
        repeat(3) {
            assertTrue(SubscriptionManager.canUse(UsageFeature.IMAGE_GENERATE))
            SubscriptionManager.consume(UsageFeature.IMAGE_GENERATE)
        }
        assertFalse(SubscriptionManager.canUse(UsageFeature.IMAGE_GENERATE))
        assertEquals(0, SubscriptionManager.quotaState(UsageFeature.IMAGE_GENERATE).remaining)
        assertTrue(SubscriptionManager.canUse(UsageFeature.IMAGE_EDIT))
    }

    @Test
    fun fullAccessIsUnlimited() {
        stored("plan" to SubscriptionPlan.MONTHLY.key, "source" to SubscriptionSources.SERVER)
        SubscriptionManager.initialize(app)
        // Five consumes on a monthly plan from the server source still leave ANALYZER usable, and
        // quotaState reports it as unlimited rather than returning a number.
        repeat(5) { SubscriptionManager.consume(UsageFeature.ANALYZER) }
        assertTrue(SubscriptionManager.canUse(UsageFeature.ANALYZER))
        assertTrue(SubscriptionManager.quotaState(UsageFeature.ANALYZER).isUnlimited)
    }

    @Test
    fun storedTextCountsRestartTheNextDay() {
        // 86,400,000 ms is one day, formatted as yyyy-MM-dd in Locale.US. A text count of 5
        // stamped with yesterday reads back as 0 used, while an image_edit count of 3 stamped
        // "all" is kept and refused.
        val yesterday = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() - 86_400_000L))
        stored(
            "used_text_content" to 5, "period_text_content" to yesterday,
            "used_image_edit" to 3, "period_image_edit" to "all",
        )
        SubscriptionManager.initialize(app)
        assertTrue(SubscriptionManager.canUse(UsageFeature.TEXT_CONTENT))
        assertEquals(0, SubscriptionManager.quotaState(UsageFeature.TEXT_CONTENT).used)
        assertFalse(SubscriptionManager.canUse(UsageFeature.IMAGE_EDIT))
    }

    @Test
    fun syncAppliesTheServersCountsAndFreePlan() {
        TestBackend.start()
        // A yearly plan from the Bazaar source is stored, yet after sync the plan is FREE, so the
        // server's answer overrides the stored plan.
        stored("plan" to SubscriptionPlan.YEARLY.key, "source" to SubscriptionSources.BAZAAR)
        SubscriptionManager.initialize(app)
        TestBackend.post(
            "api/subscription/usage",
            mapOf("installation_id" to SubscriptionManager.installationId, "feature_key" to "analyzer", "event_type" to "consume"),
        )
        assertTrue(runBlocking { SubscriptionManager.syncWithServer() })
        assertEquals(SubscriptionPlan.FREE, SubscriptionManager.state.value.plan)
        assertFalse(SubscriptionManager.canUse(UsageFeature.ANALYZER))
    }
}
