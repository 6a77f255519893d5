/*
 * Wraps a list of plans with a success flag; the list is empty by default.
 */
package com.meldavel.app.ai.provider

data class PlansResponse(
    val success: Boolean = false,
    val plans: List<PlanItem> = emptyList(),
)
