package com.meldavel.app.ai.provider

/**
 * The version block of the app config; no field of it is read yet.
 */
class AppVersionConfig
