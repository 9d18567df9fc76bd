package com.dorsavia.turboconnect.util

import com.dorsavia.turboconnect.log.Log
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import java.util.zip.ZipFile
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.ResponseBody

internal class LocalizationHelper(
    private val fileHelper: FileHelper,
    private val fileFactory: FileFactory,
    private val jsonSerializer: Json,
    private val inputStreamFactory: (String) -> InputStream,
) {

    // Mapping of languages that are inconsistently defined or have special behaviours
    val inconsistentLanguages = mapOf(
        "Portuguese" to "Portuguese__28Brazil_29",
        "Slovenian" to "Slovenian__28Slovenia_29",
        "Norwegian Bokmål" to "Norwegian",
        "Chinese" to getChineseVariant(Locale.getDefault().country),
    )

    /**
     * Create a localization map with the provided language from the assets folder
     * This falls back to English if no language is passed
     *
     * @param languageName The language that should be used to create a localization map
     * @param folderName The folder to build a localization map from
     */
    internal fun createLocalizationMapFromAssets(languageName: String = DEFAULT_LANGUAGE_NAME, folderName: String): Map<String, String> {
        // The asset path has the form "<folder>/<language>.json", for example
        // "strings/English.json".
        val inputStream = inputStreamFactory("$folderName/$languageName.json")
        return inputStream.bufferedReader().use {
            parseLocalizationMap(it.readText())
        }
    }

    /**
     * Create a localization map with the provided language that was downloaded and saved
     * under the files directory
     * This falls back to English if no language is passed
     *
     * @param languageName The language that should be used to create a localization map
     * @param folderName The folder to build a localization map from
     */
    internal fun createLocalizationMapFromFiles(languageName: String = DEFAULT_LANGUAGE_NAME, folderName: String): Map<String, String> {
        val filePath = getDownloadedFilePath(languageName, folderName)
        return fileFactory.createFile(filePath)
            .reader()
            .buffered()
            .use {
                parseLocalizationMap(it.readText())
            }
    }

    private fun parseLocalizationMap(json: String): Map<String, String> {
        // Every value in the top-level JSON object is read as a string, so the resulting map keeps
        // the object's keys.
        return jsonSerializer.parseToJsonElement(json).jsonObject
            .mapValues {
                it.value.jsonPrimitive.content
            }
    }

    /**
     * @return The current languages that should be used to create the localization
     */
    internal fun getCurrentLanguage(): String {
        var currentLanguageName = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH)

        // If this language is known to be handled inconsistently, replace it with the specified mapping
        inconsistentLanguages[currentLanguageName]?.let {
            // If the device is set to Portugal, don't replace it
            if (Locale.getDefault().country != "PT") {
                currentLanguageName = it
            }
        }
        return currentLanguageName
    }

    /**
     * @return The path under the files directory where a localization map should be located
     * The file might not exist and should be checked before creating a localization map with it
     */
    internal fun getDownloadedFilePath(languageName: String = DEFAULT_LANGUAGE_NAME, folderName: String): String {
        // Same relative layout as the assets, rooted at the files directory, so both loaders take
        // identical language and folder names.
        return "${fileHelper.fileDir}/$folderName/$languageName.json"
    }

    /**
     * Save a zip file and extract it's content into the files directory
     * @param responseBody A response body supposed to be a zip file
     * @param folderName The name of the folder to store the files in
     * @param zipName The name of the zip file to save
     */
    internal fun saveAndExtractZip(responseBody: ResponseBody, folderName: String, zipName: String) {
        // Create the folder to store the file and the localization map
        val fileDir = "${fileHelper.fileDir}/$folderName"
        // A stale folder from an earlier download is removed first so files missing from the new
        // zip do not linger; if deletion fails the old contents stay and the new files are written
        // over them.
        fileFactory.createFile(fileDir).also {
            if (it.exists()) {
                // Start again from an empty folder
                if (it.deleteRecursively()) {
                    it.mkdir()
                } else {
                    Log.w("Failed to clean ${it.absolutePath}!")
                }
            } else {
                it.mkdir()
            }
        }

        // Save the zip onto the user's disk
        val filePath = "$fileDir/$zipName"
        // The whole body is written to disk before extraction because ZipFile needs a
        // random-access file, not a stream.
        responseBody.byteStream().use { inputStream ->
            FileOutputStream(fileFactory.createFile(filePath)).use {
                inputStream.copyTo(it)
            }
        }

        // Uncompress it and delete it
        ZipFile(filePath).use { zip ->
            val directory = fileFactory.createFile(fileHelper.fileDir, folderName).also { it.mkdirs() }
            // Entries are processed in archive order, so a file entry may come before its
            // directory entry.
            zip.entries().asSequence().forEach { entry ->
                val entryFile = fileFactory.createFile(directory.absolutePath, entry.name)
                // Entries whose resolved path leaves the target folder are skipped rather than
                // written, so a zip cannot place files elsewhere under the files directory.
                if (!isInsideDirectory(directory, entryFile)) {
                    Log.w("Skipping zip entry outside of ${directory.absolutePath}: ${entry.name}")
                    return@forEach
                }
                // Reading from the zip file if the entry is a directory will crash!
                if (entry.isDirectory) {
                    entryFile.also { it.mkdirs() }
                } else {
                    zip.getInputStream(entry).use { inputStream ->
                        entryFile.also { entryDestination ->
                            entryDestination.parentFile?.mkdirs()
                            FileOutputStream(entryDestination).use { fileOutput ->
                                inputStream.copyTo(fileOutput)
                            }
                        }
                    }
                }
            }
        }
        // The zip is deleted only after the ZipFile is closed, since it sits inside the same
        // folder as the extracted files.
        fileFactory.createFile(filePath).delete()
    }

    private fun isInsideDirectory(directory: File, file: File): Boolean {
        val directoryPath = directory.canonicalPath
        val filePath = file.canonicalPath
        // The separator suffix keeps a sibling such as "lang2" from passing as inside "lang";
        // canonical paths resolve ".." and symlinks first, so an entry named "../x" fails this
        // check.
        return filePath == directoryPath || filePath.startsWith(directoryPath + File.separator)
    }

    private fun getChineseVariant(country: String): String {
        return when (country) {
            // Taiwan, Hong Kong and Macau get the Traditional file; every other country, including
            // an empty one, gets Simplified.
            Locale.TAIWAN.country, "HK", "MO" -> "Chinese_Traditional"
            else -> "Chinese_Simplified"
        }
    }

    companion object {
        const val DEFAULT_LANGUAGE_NAME = "English"
    }
}
