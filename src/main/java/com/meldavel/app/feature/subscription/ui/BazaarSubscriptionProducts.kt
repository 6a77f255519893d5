/*
 * Defines five subscription product IDs and maps each to a sort position, fallback title and
 * fallback description, with generic values for unknown IDs.
 */
package com.meldavel.app.feature.subscription.ui

object BazaarSubscriptionProducts {
    const val MONTHLY = "aistudio_pro_monthly"
    const val TWO_MONTHS = "aistudio_pro_2_months"
    const val THREE_MONTHS = "aistudio_pro_3_months"
    const val SIX_MONTHS = "aistudio_pro_6_months"
    const val YEARLY = "aistudio_pro_yearly"

    /**
     * A linked set keeps insertion order, so iteration runs from monthly to yearly.
     */
    val all = linkedSetOf(
        MONTHLY,
        TWO_MONTHS,
        THREE_MONTHS,
        SIX_MONTHS,
        YEARLY,
    )

    /**
     * Gives a sort key; any unknown ID returns 99, so it sorts after all five known products.
     */
    fun orderOf(productId: String): Int = when (productId) {
        MONTHLY -> 0
        TWO_MONTHS -> 1
        THREE_MONTHS -> 2
        SIX_MONTHS -> 3
        YEARLY -> 4
        else -> 99
    }

    /**
     * Known IDs get a plan-specific title; any other ID gets a generic one.
     */
    fun fallbackTitle(productId: String): String = when (productId) {
        MONTHLY -> "حرفه‌ای یک‌ماهه"
        TWO_MONTHS -> "حرفه‌ای دوماهه"
        THREE_MONTHS -> "حرفه‌ای سه‌ماهه"
        SIX_MONTHS -> "حرفه‌ای شش‌ماهه"
        YEARLY -> "حرفه‌ای سالانه"
        else -> "اشتراک حرفه‌ای"
    }

    fun fallbackDescription(productId: String): String = when (productId) {
        MONTHLY -> "مناسب شروع و استفاده کوتاه‌مدت"
        TWO_MONTHS -> "انتخاب منعطف برای دو ماه"
        THREE_MONTHS -> "مناسب استفاده منظم و فصلی"
        SIX_MONTHS -> "اقتصادی برای استفاده نیم‌ساله"
        YEARLY -> "به‌صرفه‌ترین انتخاب برای استفاده طولانی"
        else -> "دسترسی به امکانات حرفه‌ای"
    }
}
