/*
 * Defines the fixed set of subscription plans as singleton objects, each carrying a lookup key, a
 * Persian display title and a premium flag. FREE is the only non-premium plan. fromProductId turns
 * an incoming product identifier into a plan and falls back to FREE. values and valueOf copy the
 * enum helpers, working by object name.
 */
package com.meldavel.app.core.subscription

sealed class SubscriptionPlan(
    val key: String,
    val title: String,
    val isPremium: Boolean
) {
    data object FREE : SubscriptionPlan(
        key = "free",
        title = "رایگان",
        isPremium = false
    )

    data object MONTHLY : SubscriptionPlan(
        key = "aistudio_pro_monthly",
        title = "حرفه‌ای ماهانه",
        isPremium = true
    )

    data object TWO_MONTHS : SubscriptionPlan(
        key = "aistudio_pro_2_months",
        title = "حرفه‌ای دوماهه",
        isPremium = true
    )

    data object THREE_MONTHS : SubscriptionPlan(
        key = "aistudio_pro_3_months",
        title = "حرفه‌ای سه‌ماهه",
        isPremium = true
    )

    data object SIX_MONTHS : SubscriptionPlan(
        key = "aistudio_pro_6_months",
        title = "حرفه‌ای شش‌ماهه",
        isPremium = true
    )

    data object YEARLY : SubscriptionPlan(
        key = "aistudio_pro_yearly",
        title = "حرفه‌ای سالانه",
        isPremium = true
    )

    data object MANUAL : SubscriptionPlan(
        key = "manual",
        title = "اشتراک مدیریتی",
        isPremium = true
    )

    companion object {
        /**
         * Null becomes an empty string and surrounding whitespace is trimmed, so null, blank,
         * "free" and unknown ids all reach the else branch and give FREE; for example, "
         * aistudio_pro_yearly " returns YEARLY.
         */
        fun fromProductId(productId: String?): SubscriptionPlan {
            return when (productId?.trim().orEmpty()) {
                MONTHLY.key -> MONTHLY
                TWO_MONTHS.key -> TWO_MONTHS
                THREE_MONTHS.key -> THREE_MONTHS
                SIX_MONTHS.key -> SIX_MONTHS
                YEARLY.key -> YEARLY
                MANUAL.key -> MANUAL
                else -> FREE
            }
        }

        /**
         * Builds a new array on each call, in declaration order with FREE first.
         */
        fun values(): Array<SubscriptionPlan> {
            return arrayOf(FREE, MONTHLY, TWO_MONTHS, THREE_MONTHS, SIX_MONTHS, YEARLY, MANUAL)
        }

        // Looks a plan up by its object name, like Enum.valueOf
        fun valueOf(value: String): SubscriptionPlan {
            // Matching is exact and case-sensitive, and unlike fromProductId an unknown name
            // throws IllegalArgumentException instead of falling back to FREE.
            return when (value) {
                "MANUAL" -> MANUAL
                "YEARLY" -> YEARLY
                "TWO_MONTHS" -> TWO_MONTHS
                "THREE_MONTHS" -> THREE_MONTHS
                "FREE" -> FREE
                "SIX_MONTHS" -> SIX_MONTHS
                "MONTHLY" -> MONTHLY
                else -> throw IllegalArgumentException(
                    "No object com.example.meldavel.core.subscription.SubscriptionPlan.$value"
                )
            }
        }
    }
}
