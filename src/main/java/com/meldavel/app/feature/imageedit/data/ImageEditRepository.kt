package com.meldavel.app.feature.imageedit.data

import android.content.Context
import android.net.Uri
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.BackendAuthorization
import com.meldavel.app.ai.provider.ImageEditBackgrounds
import com.meldavel.app.ai.provider.ImageEditPresetDto
import com.meldavel.app.ai.provider.ImageEditPresetKeys
import com.meldavel.app.ai.provider.ImageEditQualities
import com.meldavel.app.ai.provider.ImageEditResponse
import com.meldavel.app.ai.provider.ImageEditSizes
import com.meldavel.app.ai.provider.serverMessage
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

/**
 * Talks to the backend's image-edit endpoints with the app token. Failures carry a message for the
 * user: the server's own message when it sent one.
 */
class ImageEditRepository {

    suspend fun loadPresets(): Result<List<ImageEditPresetDto>> = request {
        val response = BackendApiProvider.api.getImageEditPresets(BackendAuthorization.bearerToken())
        if (!response.success) error(response.message ?: "حالت‌های ویرایش دریافت نشد.")
        response.presets
    }

    /**
     * Sends the picked image as the multipart part "image" with the other fields; values outside
     * the known keys fall back to their defaults.
     */
    suspend fun editImage(
        context: Context,
        imageUri: Uri,
        prompt: String,
        preset: String,
        size: String,
        quality: String,
        outputFormat: String,
        background: String,
    ): Result<ImageEditResponse> = withContext(Dispatchers.IO) {
        val resolver = context.contentResolver
        val bytes = runCatching { resolver.openInputStream(imageUri)?.use { it.readBytes() } }.getOrNull()
            ?: return@withContext Result.failure(IllegalStateException("تصویر انتخاب‌شده خوانده نشد."))
        val type = resolver.getType(imageUri) ?: "image/jpeg"
        val image = MultipartBody.Part.createFormData("image", "image.${type.substringAfter('/')}", bytes.toRequestBody(type.toMediaTypeOrNull()))
        val fields = mapOf(
            "prompt" to prompt.trim(),
            "preset" to (preset.takeIf { it in presetKeys } ?: ImageEditPresetKeys.CUSTOM),
            "size" to (size.takeIf { it in sizes } ?: ImageEditSizes.AUTO),
            "quality" to (quality.takeIf { it in qualities } ?: ImageEditQualities.MEDIUM),
            "output_format" to outputFormat,
            "background" to (background.takeIf { it in backgrounds } ?: ImageEditBackgrounds.AUTO),
        ).mapValues { it.value.toRequestBody("text/plain".toMediaType()) }
        request {
            val response = BackendApiProvider.api.editImage(BackendAuthorization.bearerToken(), image, fields)
            if (!response.success || response.imageUrl.isNullOrBlank()) error(response.message ?: "تصویر ویرایش‌شده از سرور دریافت نشد.")
            response
        }
    }

    private suspend fun <T> request(call: suspend () -> T): Result<T> = try {
        Result.success(call())
    } catch (e: HttpException) {
        val message = e.response()?.errorBody()?.string()?.let(::serverMessage)
        Result.failure(IllegalStateException(message ?: "خطای سرور: ${e.code()}"))
    } catch (e: IOException) {
        Result.failure(IllegalStateException("اتصال اینترنت را بررسی کن."))
    } catch (e: IllegalStateException) {
        Result.failure(e)
    }

    private companion object {
        val presetKeys = with(ImageEditPresetKeys) {
            setOf(CUSTOM, REMOVE_BACKGROUND, ENHANCE_QUALITY, REMOVE_OBJECT, CHANGE_CLOTHES, POSTER, PRODUCT_PHOTO, PORTRAIT, SOCIAL_MEDIA)
        }
        val sizes = setOf(ImageEditSizes.AUTO, ImageEditSizes.SQUARE, ImageEditSizes.PORTRAIT, ImageEditSizes.LANDSCAPE)
        val qualities = setOf(ImageEditQualities.AUTO, ImageEditQualities.LOW, ImageEditQualities.MEDIUM, ImageEditQualities.HIGH)
        val backgrounds = setOf(ImageEditBackgrounds.AUTO, ImageEditBackgrounds.OPAQUE, ImageEditBackgrounds.TRANSPARENT)
    }
}
