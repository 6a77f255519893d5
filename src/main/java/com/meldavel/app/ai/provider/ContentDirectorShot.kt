/*
 * Describes one shot between start_second and end_second, with its camera, scene, dialogue,
 * on-screen text and transition.
 */
package com.meldavel.app.ai.provider

data class ContentDirectorShot(
    val start_second: Int = 0,
    val end_second: Int = 0,
    val camera: String = "",
    val scene: String = "",
    val dialogue: String = "",
    val on_screen_text: String = "",
    val transition: String = "",
)
