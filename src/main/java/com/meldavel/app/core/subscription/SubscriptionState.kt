/*
 * Immutable snapshot of a plan, its source, expiry and trial window. Every derived flag reads the
 * current clock, so the same instance can change answers over time. Premium takes precedence: a
 * trial counts only when not premium, and full access means either one.
 */
package com.meldavel.app.core.subscription

data class SubscriptionState(
    val plan: SubscriptionPlan = SubscriptionPlan.FREE,
    val source: String = SubscriptionSources.FREE,
    val expiresAtMillis: Long? = null,
    val isManualOverride: Boolean = false,
    val trialStartedAtMillis: Long = 0L,
    val trialEndsAtMillis: Long = 0L,
    val isInitialized: Boolean = false
) {
    /**
     * A null expiry means no end date, and an expiry equal to the current time already counts as
     * expired.
     */
    val isPremium: Boolean
        get() = plan.isPremium && (expiresAtMillis == null || expiresAtMillis > System.currentTimeMillis())

    /**
     * With the default end of 0, no trial is ever active.
     */
    val isTrialActive: Boolean
        get() = !isPremium && trialEndsAtMillis > System.currentTimeMillis()

    val hasFullAccess: Boolean
        get() = isPremium || isTrialActive

    val remainingTrialDays: Int
        get() {
            if (!isTrialActive) return 0
            // Rounds up to whole days: 25 hours left is 90,000,000 ms, and (90,000,000 +
            // 86,399,999) / 86,400,000 = 2.
            val millisRemaining = (trialEndsAtMillis - System.currentTimeMillis()).coerceAtLeast(0L)
            // Round up to whole days
            return ((millisRemaining + (MILLIS_PER_DAY - 1L)) / MILLIS_PER_DAY).toInt()
        }

    private companion object {
        const val MILLIS_PER_DAY = 24 * 60 * 60 * 1000L
    }
}
