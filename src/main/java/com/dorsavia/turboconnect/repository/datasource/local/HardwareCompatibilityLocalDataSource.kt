/*
 * Keeps hardware compatibility data as a JSON string in SharedPreferences next to a version
 * string, and falls back to a bundled JSON asset when nothing is cached. getHwCompatibility
 * decodes the cached string. On a miss it reads the asset through the injected stream factory,
 * saves it under version "0", then calls itself to read the value back. hasVersion lets callers
 * compare an incoming version with the stored one before calling saveHwCompatibility.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import android.content.SharedPreferences
import com.dorsavia.turboconnect.model.hwcompatibility.HardwareCompatibility
import com.dorsavia.turboconnect.model.hwcompatibility.HardwareCompatibilityDTO
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.io.InputStream

class HardwareCompatibilityLocalDataSource(
    private val jsonSerializer: Json,
    private val inputStreamFactory: (String) -> InputStream,
    private val sharedPreferences: SharedPreferences
) {

    companion object {
        const val HW_COMPATIBILITY_KEY = "HW_COMPATIBILITY_KEY"

        const val HW_COMPATIBILITY_VERSION_KEY = "HW_COMPATIBILITY_VERSION_KEY"
    }

    fun getHwCompatibility(): HardwareCompatibility {
        val hwCompatibilityFromCache = sharedPreferences.getString(HW_COMPATIBILITY_KEY, null)?.let { value ->
            val jsonElement = jsonSerializer.parseToJsonElement(value)
            jsonSerializer.decodeFromJsonElement(HardwareCompatibility.serializer(), jsonElement)
        }
        return hwCompatibilityFromCache ?: run {
            // Nothing cached yet: seed the cache from the bundled asset, then read it back
            val json = inputStreamFactory("hw_compatibility/hw_compatibility.json").bufferedReader().use { it.readText() }
            // The asset decodes as the DTO wrapper, but only its inner hwCompatibility is stored,
            // so cached reads decode HardwareCompatibility directly.
            saveHwCompatibility(jsonSerializer.decodeFromString<HardwareCompatibilityDTO>(json), "0")
            getHwCompatibility()
        }
    }

    /**
     * False when no version is stored, because getString returns null, which never equals the
     * non-null newVersion.
     */
    internal fun hasVersion(newVersion: String): Boolean = sharedPreferences.getString(HW_COMPATIBILITY_VERSION_KEY, null) == newVersion

    fun saveHwCompatibility(hwCompatibility: HardwareCompatibilityDTO, version: String) {
        val hwCompatibilityString = jsonSerializer.encodeToJsonElement(HardwareCompatibility.serializer(), hwCompatibility.hwCompatibility).toString()
        // Both keys are written in one edit, so content and version stay paired. apply updates the
        // in-memory preferences at once, which lets the recursive read find the value just seeded.
        sharedPreferences.edit().putString(HW_COMPATIBILITY_KEY, hwCompatibilityString).putString(HW_COMPATIBILITY_VERSION_KEY, version).apply()
    }
}
