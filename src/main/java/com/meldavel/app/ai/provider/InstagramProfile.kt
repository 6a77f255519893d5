/*
 * Holds an account's profile fields as immutable values; equality and copy come from the data
 * class.
 */
package com.meldavel.app.ai.provider

/**
 * Empty, zero and false defaults let any field be omitted.
 */
data class InstagramProfile(
    val id: String = "",
    val username: String = "",
    val full_name: String = "",
    val biography: String = "",
    val profile_picture_url: String = "",
    val followers_count: Int = 0,
    val following_count: Int = 0,
    val media_count: Int = 0,
    val is_private: Boolean = false,
    val is_verified: Boolean = false
)
