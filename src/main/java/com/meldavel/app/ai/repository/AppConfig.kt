package com.meldavel.app.ai.repository

import com.meldavel.app.BuildConfig

object AppConfig {
    /** The backend's tools endpoint, called with action run_tool. */
    val ENDPOINT: String = BuildConfig.BACKEND_BASE_URL.trimEnd('/') + "/api/tools"
    const val DEFAULT_PLATFORM = "اینستاگرام"
}

/** Tool names of the content studio for the hashtag pack and the image prompt. */
internal const val StudioHashtagToolName = "create_hashtag_pack"
internal const val StudioImageToolName = "create_image_generation_prompt"
