/*
 * Resolves translation keys to text from a cached map that is filled lazily, from downloaded files
 * once a bundle version is stored, otherwise from app assets. getTranslation is the main entry: it
 * drops the cache when the device language no longer matches, prefers downloaded files, and falls
 * back to translate for the asset path. Both methods share translationsMap and currentLanguage.
 * saveAndExtractZip and updateVersion store a new bundle and its version, which hasLatestVersion
 * compares against.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import android.content.SharedPreferences

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.util.FileFactory
import com.dorsavia.turboconnect.util.LocalizationHelper

import java.io.FileNotFoundException
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

import okhttp3.ResponseBody

internal abstract class TranslationsLocalDataSource(
    private val localizationHelper: LocalizationHelper,
    private val sharedPreferences: SharedPreferences,
    private val fileFactory: FileFactory,
    private val rootFolder: String,
    private val versionKey: String,
    private val zipNameSuffix: String
) {

    private val translationsMap = AtomicReference<Map<String, String>?>()
    /**
     * English display name of the language the cached map holds, checked against the device locale
     * to decide when the cache is stale.
     */
    private val currentLanguage = AtomicReference<String?>()

    fun translate(key: String): String {
        // Any loaded map is used here, even one built from downloaded files, and a missing key
        // returns the key itself.
        translationsMap.get()?.let { return it[key] ?: key }

        // Cache is not available, get translations from assets for current language
        val currentLanguage = localizationHelper.getCurrentLanguage()
        try {
            translationsMap.set(
                localizationHelper.createLocalizationMapFromAssets(
                    currentLanguage,
                    rootFolder
                )
            )
            this.currentLanguage.set(currentLanguage)
        } catch (fnf: FileNotFoundException) {
            Log.i("No file translation found for language: $currentLanguage, using default language instead. ${fnf.localizedMessage}")
            // Fallback to default translations
            translationsMap.set(localizationHelper.createLocalizationMapFromAssets(folderName = rootFolder))
            this.currentLanguage.set("English")
        }
        return translationsMap.get()!![key] ?: key
    }

    internal fun getTranslation(key: String): String {
        // Drop the cached translations when the device language no longer matches them
        currentLanguage.get()?.let { language ->
            val displayLanguage = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH)
            // Example: a German device locale gives "German"; a cache recorded as "English" is
            // cleared unless inconsistentLanguages maps "German" to "English".
            if (language != displayLanguage && language != localizationHelper.inconsistentLanguages[displayLanguage]) {
                translationsMap.set(null)
            }
        } ?: translationsMap.set(null)

        // A stored version means a bundle was downloaded, so files on storage take precedence over
        // assets.
        val translation = if (sharedPreferences.contains(versionKey)) {
            // Check if there are cached translations
            translationsMap.get()?.let {
                it[key] ?: key
            } ?: run {
                // Check if there are downloaded file or if required to use app assets instead
                val language = localizationHelper.getCurrentLanguage()
                val downloadedFilePath =
                    localizationHelper.getDownloadedFilePath(language, rootFolder)
                val fallbackPath = localizationHelper.getDownloadedFilePath(folderName = rootFolder)

                // The current language's file is tried before the default file; null leaves the
                // cache empty so the asset path runs below.
                translationsMap.set(
                    when {
                        // Use translations downloaded from storage
                        fileFactory.fileExists(downloadedFilePath) -> {
                            currentLanguage.set(language)
                            localizationHelper.createLocalizationMapFromFiles(
                                language,
                                rootFolder
                            )
                        }
                        // Fallback to default downloaded from storage
                        fileFactory.fileExists(fallbackPath) -> {
                            currentLanguage.set("English")
                            localizationHelper.createLocalizationMapFromFiles(folderName = rootFolder)
                        }

                        else -> null
                    }
                )

                // With no downloaded file, translate loads the assets and fills the cache.
                translationsMap.get()?.let { it[key] ?: key } ?: translate(key)
            }
        } else {
            translate(key)
        }

        // Turns literal backslash-n pairs from the data into real line breaks; callers of
        // translate alone get no such conversion.
        return translation.replace("\\n", "\n")
    }

    internal fun hasLatestVersion(newestVersion: String): Boolean {
        val storedVersion = sharedPreferences.getString(versionKey, null)

        storedVersion?.let {
            return storedVersion == newestVersion
        }

        // With nothing stored, the bundle always counts as outdated.
        return false
    }

    internal fun saveAndExtractZip(responseBody: ResponseBody) {
        // Prefixing the current time in milliseconds gives each saved archive a distinct name
        // across downloads.
        val name = "${Calendar.getInstance().timeInMillis}_$zipNameSuffix"
        localizationHelper.saveAndExtractZip(responseBody, rootFolder, name)
    }

    internal fun updateVersion(newVersion: String) {
        sharedPreferences.edit().putString(versionKey, newVersion).apply()
    }
}
