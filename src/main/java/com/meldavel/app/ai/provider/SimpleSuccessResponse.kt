/*
 * Holds a plain reply: a success flag that is false by default and an optional message.
 */
package com.meldavel.app.ai.provider

data class SimpleSuccessResponse(
    val success: Boolean = false,
    val message: String? = null,
)
