/*
 * Sets up TranslationsLocalDataSource for error translations, with error_translations as the root
 * folder, its own version key, and zip names ending in error_translations.zip.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import android.content.SharedPreferences
import com.dorsavia.turboconnect.util.FileFactory
import com.dorsavia.turboconnect.util.LocalizationHelper

internal class ErrorTranslationLocalDataSource(
    localizationHelper: LocalizationHelper,
    sharedPreferences: SharedPreferences,
    fileFactory: FileFactory
) : TranslationsLocalDataSource(
    localizationHelper = localizationHelper,
    sharedPreferences = sharedPreferences,
    fileFactory = fileFactory,
    rootFolder = "error_translations",
    versionKey = ERROR_TRANSLATION_VERSION_KEY,
    zipNameSuffix = "error_translations.zip"
) {
    companion object {
        /**
         * This key differs from the bike metrics key, so updating one set's version does not mark
         * the other as current.
         */
        private const val ERROR_TRANSLATION_VERSION_KEY =
            "ERROR_TRANSLATION_VERSION_KEY"
    }
}
