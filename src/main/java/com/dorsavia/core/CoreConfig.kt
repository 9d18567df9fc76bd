package com.dorsavia.core

import okhttp3.OkHttpClient

/**
 * KOIN - Core Module - Configuration
 */
data class CoreConfig(
    val supportedTranslations: Set<String>,
    val applicationName: String,
    val versionName: String,
    val buildNumber: String,
    val okHttpClientAdditions: (OkHttpClient.Builder) -> OkHttpClient.Builder
)
