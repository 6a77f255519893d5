/*
 * Holds a content prompt and a flag marking growth-coach origin.
 */
package com.meldavel.app.feature.contentstudio.ui

internal data class InitialMissionData(val contentPrompt: String, val fromGrowthCoach: Boolean)
