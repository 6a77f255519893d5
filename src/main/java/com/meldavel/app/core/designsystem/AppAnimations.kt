/*
 * Shared animation timings: three tween lengths in milliseconds, a separate progress duration, and
 * generic factories that build a new spec for any animated type on each call.
 */
package com.meldavel.app.core.designsystem

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

object AppAnimations {
    const val FastDuration = 150
    const val NormalDuration = 300
    const val SlowDuration = 600

    const val ProgressDuration = 900

    fun <T> fast(): AnimationSpec<T> = tween(durationMillis = FastDuration)

    fun <T> normal(): AnimationSpec<T> = tween(durationMillis = NormalDuration)

    fun <T> slow(): AnimationSpec<T> = tween(durationMillis = SlowDuration)

    /**
     * A damping ratio of 0.5 lets the value overshoot and bounce before it settles, and a
     * stiffness of 200 makes it move slowly.
     */
    fun <T> softSpring(): AnimationSpec<T> = spring(
        dampingRatio = 0.5f,
        stiffness = 200f,
    )
}
