/*
 * Route names for the navigation graph, plus builders for screens that take arguments. Each of the
 * five argument-taking screens has a Base name, an argument-name constant and a pattern whose
 * {placeholder} matches that constant. The Destination functions fill those patterns with trimmed,
 * URI-encoded values. This keeps free text containing spaces, & or ? as one query value.
 */
package com.meldavel.app.core.navigation

import android.net.Uri

object MainRoutes {
    const val Splash = "auth_splash"
    const val Login = "login"
    const val Register = "register"
    const val Home = "home"
    const val Create = "create"
    const val VideoStudioBase = "video_studio"
    const val VideoStudioTopicArgument = "topic"
    const val VideoStudio = "video_studio?topic={topic}"
    const val InstagramAnalyzer = "instagram_analyzer"
    const val Notifications = "notifications"
    const val Trend = "trend"
    const val ImageGeneratorBase = "image_generator"
    const val ImageGeneratorPromptArgument = "prompt"
    const val ImageGenerator = "image_generator?prompt={prompt}"
    const val ImageEditBase = "image_edit"
    const val ImageEditPromptArgument = "prompt"
    const val ImageEditPresetArgument = "preset"
    /**
     * Both arguments are optional query parameters. imageEditDestination always supplies both of
     * them, with preset defaulting to custom.
     */
    const val ImageEdit = "image_edit?prompt={prompt}&preset={preset}"
    const val Caption = "caption"
    const val HashtagBase = "hashtag"
    const val HashtagTopicArgument = "topic"
    const val Hashtag = "hashtag?topic={topic}"
    const val ContentStudioBase = "content_studio"
    const val ContentStudioTopicArgument = "topic"
    const val ContentStudio = "content_studio?topic={topic}"
    const val Planner = "planner"
    const val Coach = "coach"
    const val Subscription = "subscription"
    const val History = "history"
    const val Academy = "academy"
    const val Account = "account"
    const val Profile = "profile"
    const val AccountDetails = "account_details"
    const val Support = "support"
    const val AIStudio = "ai_studio"
    const val HookGenerator = "hook_generator"
    const val DailyGrowth = "daily_growth"

    /**
     * For example, the topic " cats & dogs " is trimmed and then encoded, giving
     * "video_studio?topic=cats%20%26%20dogs". An empty topic gives "video_studio?topic=".
     */
    fun videoStudioDestination(topic: String = ""): String =
        "$VideoStudioBase?topic=${Uri.encode(topic.trim())}"

    fun imageGeneratorDestination(prompt: String = ""): String =
        "$ImageGeneratorBase?prompt=${Uri.encode(prompt.trim())}"

    /**
     * Each value is trimmed and encoded separately, so an & inside the prompt becomes %26 and
     * cannot split off a false preset parameter.
     */
    fun imageEditDestination(prompt: String = "", preset: String = "custom"): String =
        "$ImageEditBase?prompt=${Uri.encode(prompt.trim())}&preset=${Uri.encode(preset.trim())}"

    fun hashtagDestination(topic: String = ""): String =
        "$HashtagBase?topic=${Uri.encode(topic.trim())}"

    fun contentStudioDestination(topic: String = ""): String =
        "$ContentStudioBase?topic=${Uri.encode(topic.trim())}"
}
