/*
 * Builds one shared prompt from the topic and style options, then asks the repository to run
 * several studio tools on it at the same time inside the caller's coroutine scope. Every job is
 * started before any is awaited, so the calls overlap rather than run one after another. The raw
 * responses are reduced to hook, structure, caption, CTA, hashtags and image and video prompts,
 * then packed into an AIContentStudioResult. The structure tool depends on the output format, and
 * the video tool runs only for the reels format.
 */
package com.meldavel.app.ai.repository

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Holds the raw user choices; invoke trims topic, goal and audience itself, and it can be called
 * more than once on the same instance.
 */
internal class GenerateContentStudioBlock(
    private val topic: String,
    private val repository: CaptionRepository,
    private val outputFormat: String,
    private val contentType: String,
    private val tone: String,
    private val goal: String,
    private val audience: String,
) {
    /**
     * Throws IllegalArgumentException for a short topic, rethrows whatever a failed tool call
     * threw when its Deferred is awaited, and throws IOException when every extracted field is
     * empty.
     */
    suspend operator fun invoke(scope: CoroutineScope): AIContentStudioResult {
        val cleanTopic = topic.trim()
        // The check runs on the trimmed text, so "  a " becomes "a" with length 1 and fails, while
        // "ab" passes.
        require(cleanTopic.length >= 2) { "موضوع محتوا باید حداقل دو حرف داشته باشد." }
        val formatInstruction = repository.buildFormatInstruction(outputFormat)
        val basePrompt = buildString {
            append("موضوع اصلی: ").append(cleanTopic)
            append("\nنوع خروجی انتخاب‌شده: ").append(outputFormat)
            append("\nنوع محتوا: ").append(contentType)
            append("\nلحن: ").append(tone)
            // Blank goal or audience values add no line at all, so the prompt never carries an
            // empty label.
            if (goal.isNotBlank()) append("\nهدف محتوا: ").append(goal.trim())
            if (audience.isNotBlank()) append("\nمخاطب هدف: ").append(audience.trim())
            append("\n\nقوانین مهم خروجی:\n")
            append(formatInstruction)
            append("\nخروجی باید کاملاً فارسی، روان، کاربردی، متناسب با نوع خروجی انتخاب‌شده و آماده انتشار باشد.")
            append("\nساختار خروجی نباید شبیه قالب‌های دیگر باشد.")
        }
        // This is the only tool whose name comes from the repository; the other tools have fixed
        // names.
        val structureTool = repository.selectStructureTool(outputFormat)
        // async starts at once by default, so this call is already running while the following
        // jobs are created.
        val structureJob = scope.async {
            repository.callStudioTool(
                toolName = structureTool,
                prompt = basePrompt,
                outputFormat = outputFormat,
                contentType = contentType,
                tone = tone,
            )
        }
        val hookJob = scope.async {
            repository.callStudioTool(
                toolName = "create_hook_bank",
                prompt = basePrompt,
                outputFormat = outputFormat,
                contentType = contentType,
                tone = tone,
            )
        }
        val captionJob = scope.async {
            repository.callStudioTool(
                toolName = "write_caption_draft",
                prompt = basePrompt,
                outputFormat = outputFormat,
                contentType = contentType,
                tone = tone,
            )
        }
        val ctaJob = scope.async {
            repository.callStudioTool(
                toolName = "write_cta_options",
                prompt = basePrompt,
                outputFormat = outputFormat,
                contentType = contentType,
                tone = tone,
            )
        }
        val hashtagJob = scope.async {
            repository.callStudioTool(
                toolName = StudioHashtagToolName,
                prompt = basePrompt,
                outputFormat = outputFormat,
                contentType = contentType,
                tone = tone,
            )
        }
        val imageJob = scope.async {
            repository.callStudioTool(
                toolName = StudioImageToolName,
                prompt = basePrompt,
                outputFormat = outputFormat,
                contentType = contentType,
                tone = tone,
            )
        }
        // Only reels get a video prompt
        val videoJob = if (outputFormat == "ریلز") {
            scope.async {
                repository.callStudioTool(
                    toolName = "create_video_generation_prompt",
                    prompt = basePrompt,
                    outputFormat = outputFormat,
                    contentType = contentType,
                    tone = tone,
                )
            }
        } else null

        // Awaiting in this order means the total wait is roughly the slowest call, and the first
        // failed job in this order is the one whose exception escapes.
        val structureResponse = structureJob.await()
        val hookResponse = hookJob.await()
        val captionResponse = captionJob.await()
        val ctaResponse = ctaJob.await()
        val hashtagResponse = hashtagJob.await()
        val imageResponse = imageJob.await()
        // videoJob is null for every format except reels, so videoResponse is null there too.
        val videoResponse = videoJob?.await()

        val primaryHook = repository.extractHookForFormat(hookResponse, outputFormat)
        val structure = repository.extractStructureForFormat(structureResponse, outputFormat)
        // Each key list is passed in the order shown, from the most specific name to generic
        // fallbacks like "text" or "content".
        val caption = repository.firstUsefulText(captionResponse, listOf("caption", "body", "text", "content"))
        val cta = repository.firstUsefulText(ctaResponse, listOf("cta", "call_to_action", "text", "content"))
        val hashtags = repository.extractHashtags(hashtagResponse)
        val imagePrompt = repository.firstUsefulText(imageResponse, listOf("image_prompt", "prompt", "description", "text"))
        // orEmpty covers the null from let when no video response exists, so videoPrompt is never
        // null.
        val videoPrompt = if (outputFormat == "ریلز") {
            videoResponse?.let { repository.firstUsefulText(it, listOf("video_prompt", "prompt", "description", "text")) }.orEmpty()
        } else ""

        // The IOException is thrown only if isEmpty reports the whole result as empty; partly
        // filled results are returned as they are.
        return AIContentStudioResult(
            primaryHook = primaryHook,
            structure = structure,
            caption = caption,
            cta = cta,
            hashtags = hashtags,
            imagePrompt = imagePrompt,
            videoPrompt = videoPrompt,
        ).takeIf { !it.isEmpty } ?: throw IOException("هیچ خروجی معتبری از سرور دریافت نشد.")
    }
}
