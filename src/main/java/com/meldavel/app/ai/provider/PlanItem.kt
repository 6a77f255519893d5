/*
 * Describes one plan with an id, a name, two integer counts and an analyzer flag.
 */
package com.meldavel.app.ai.provider

data class PlanItem(
    val id: String = "",
    val name: String = "",
    val images: Int = 0,
    val content: Int = 0,
    val analyzer: Boolean = false,
)
