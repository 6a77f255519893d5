/*
 * Nine string keys name the image-edit presets. As const vals, they are inlined where used and can
 * serve in annotations or when branches.
 */
package com.meldavel.app.ai.provider

object ImageEditPresetKeys {
    const val REMOVE_BACKGROUND = "remove_background"
    const val PRODUCT_PHOTO = "product_photo"
    const val ENHANCE_QUALITY = "enhance_quality"
    const val REMOVE_OBJECT = "remove_object"
    const val CHANGE_CLOTHES = "change_clothes"
    const val PORTRAIT = "portrait"
    const val POSTER = "poster"
    const val SOCIAL_MEDIA = "social_media"
    const val CUSTOM = "custom"
}
