/*
 * Holds a bio score, character count, three yes/no checks and a suggested bio text.
 */
package com.meldavel.app.ai.provider

data class InstagramBioAnalysis(
    val score: Int = 0,
    val character_count: Int = 0,
    val has_clear_value: Boolean = false,
    val has_call_to_action: Boolean = false,
    val has_contact_hint: Boolean = false,
    val recommended_bio: String = "",
)
