/*
 * Content kinds that ContentEngine.generate maps, each one, to a template generator.
 */
package com.meldavel.app.ai.engine

enum class ContentType {
    CAPTION, HOOK, HASHTAG, CTA, BIO, IDEA, REEL_SCRIPT, CAROUSEL
}
