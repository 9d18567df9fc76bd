/*
 * Sets up TranslationsLocalDataSource for bike metric translations, with bike_metrics as the root
 * folder, its own version key, and zip names ending in bike_metrics_translations.zip.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import android.content.SharedPreferences
import com.dorsavia.turboconnect.util.FileFactory
import com.dorsavia.turboconnect.util.LocalizationHelper

internal class BikeMetricsTranslationLocalDataSource(
    localizationHelper: LocalizationHelper,
    sharedPreferences: SharedPreferences,
    fileFactory: FileFactory
) : TranslationsLocalDataSource(
    localizationHelper = localizationHelper,
    sharedPreferences = sharedPreferences,
    fileFactory = fileFactory,
    rootFolder = "bike_metrics",
    versionKey = BIKE_METRICS_TRANSLATION_VERSION_KEY,
    zipNameSuffix = "bike_metrics_translations.zip"
) {
    companion object {
        /**
         * This key differs from the error translations key, so the two sets keep separate
         * versions.
         */
        private const val BIKE_METRICS_TRANSLATION_VERSION_KEY =
            "BIKE_METRICS_TRANSLATION_VERSION_KEY"
    }
}
