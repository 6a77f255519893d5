/*
 * Lists the fixed set of destinations that an AIStudioTool entry can point to.
 */
package com.meldavel.app.feature.aistudio.ui

internal enum class AIStudioDestination {
    CONTENT_STUDIO,
    VIDEO_STUDIO,
    IMAGE_GENERATOR,
    IMAGE_EDIT,
    HASHTAG,
    ANALYZER,
    TREND,
    PLANNER,
    HOOK_GENERATOR,
    CAPTION,
    COACH,
    CREATE,
}
