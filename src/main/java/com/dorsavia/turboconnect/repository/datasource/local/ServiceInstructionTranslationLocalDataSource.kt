/*
 * Configures the shared translations local source for service instruction files by supplying its
 * folder, stored version key and zip name suffix; all loading behaviour lives in
 * TranslationsLocalDataSource.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import android.content.SharedPreferences

import com.dorsavia.turboconnect.util.FileFactory
import com.dorsavia.turboconnect.util.LocalizationHelper

internal class ServiceInstructionTranslationLocalDataSource(
    localizationHelper: LocalizationHelper,
    sharedPreferences: SharedPreferences,
    fileFactory: FileFactory
) : TranslationsLocalDataSource(
    localizationHelper = localizationHelper,
    sharedPreferences = sharedPreferences,
    fileFactory = fileFactory,
    rootFolder = "service_instructions_translations",
    versionKey = "SERVICE_INSTRUCTIONS_KEY",
    zipNameSuffix = "service_instructions.zip"
) {
    companion object
}
