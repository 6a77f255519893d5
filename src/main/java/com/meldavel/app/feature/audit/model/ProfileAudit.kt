/*
 * Profile metrics that AuditEngine compares against its fixed scoring thresholds.
 */
package com.meldavel.app.feature.audit.model

data class ProfileAudit(
    val followers: Int,
    val averageLikes: Int,
    val averageViews: Int,
    val postsPerWeek: Int
)
