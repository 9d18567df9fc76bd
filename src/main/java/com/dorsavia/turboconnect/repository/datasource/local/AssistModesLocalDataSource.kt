/*
 * Resolves display names for the bike's assist modes from a JSON configuration and keeps them in
 * memory, falling back to names derived from the TravelMode enum. parseAssistModes saves a backend
 * configuration to a file, and updateAssistModeNames later reads that file, or a bundled copy, to
 * pick names for the current bike. invalidateAssistModesNames clears the in-memory names. A
 * version string in SharedPreferences lets callers skip fetching a configuration they already
 * hold.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import android.content.SharedPreferences
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.tune.AssistModesDTO
import com.dorsavia.turboconnect.model.tune.TravelMode
import com.dorsavia.turboconnect.util.FileFactory
import com.dorsavia.turboconnect.util.FileHelper
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.FileInputStream
import java.io.InputStream

internal class AssistModesLocalDataSource(
    private val jsonSerializer: Json,
    private val fileHelper: FileHelper,
    private val inputStreamFactory: (String) -> InputStream,
    private val fileFactory: FileFactory,
    private val sharedPreferences: SharedPreferences
) {
    /**
     * The linked map keeps enum insertion order, and a null value means "no configured name",
     * which getAssistModeName treats as a fallback case.
     */
    private val assistModeNames = linkedMapOf<TravelMode, String?>(
            TravelMode.OFF to null,
            TravelMode.ECO to null,
            TravelMode.TRAIL to null,
            TravelMode.TURBO to null,
            TravelMode.SMART to null
        )

    fun setAssistModeName(id: Int, name: String) {
        val travelMode = TravelMode.fromValue(id)
        // Only the text before the first underscore is kept, so "eco_plus" becomes "eco" and then
        // "Eco". A name without an underscore is kept whole.
        var assistModeName = name.split("_").first()

        assistModeName = assistModeName.replaceFirstChar { it.titlecase() }
        assistModeNames[travelMode] = assistModeName
    }

    fun getAssistModeName(travelMode: TravelMode): String {
        val name = assistModeNames[travelMode]
        // For example, an unset TURBO yields "turbo" and then "Turbo".
        return if (name == null) {
            var defaultName = travelMode.name.lowercase()
            defaultName = defaultName.replaceFirstChar { it.titlecase() }
            defaultName
        } else {
            name
        }
    }

    /**
     * False when no version has been stored yet, as well as when the stored version differs.
     */
    fun hasLatestVersion(newestVersion: String) =
        sharedPreferences.getString(assistModesVersionKey, null)?.let { version ->
            version == newestVersion
        } ?: false

    fun invalidateAssistModesNames() {
        // Values are nulled rather than removed so that every TravelMode key stays in the map.
        assistModeNames.entries.forEach {
            it.setValue(null)
        }
    }

    fun parseAssistModes(assistModesDTO: AssistModesDTO) {
        val json = jsonSerializer.encodeToString(assistModesDTO)
        val cacheDir = fileHelper.fileDir
        val assistModesDir = fileFactory.createFile(cacheDir, "assist_modes")
        // The directory must exist before writeText, which overwrites any previous file at this
        // path.
        assistModesDir.mkdirs()
        val assistModesFile = fileFactory.createFile(assistModesDir.absolutePath, "assist_modes.json")

        assistModesFile.writeText(json)
    }

    fun updateAssistModeNames(bikeDomainId: String?, bikeModelId: String?, bikeType: BikeType) {

        // Same path that parseAssistModes writes to.
        val cacheDirectory = "${fileHelper.fileDir}/assist_modes/assist_modes.json"
        val cacheFile = fileFactory.createFile(cacheDirectory)
        // A saved backend copy takes priority. Otherwise the bundled resource at the same relative
        // path is read.
        val assistModesText =
            if (cacheFile.exists())
                FileInputStream(
                    fileFactory.createFile(cacheDirectory)
                ).bufferedReader().use {
                    it.readText()
                }
            else
                inputStreamFactory("assist_modes/assist_modes.json").bufferedReader().use {
                    it.readText()
                }

        val assistModeDTO = jsonSerializer.decodeFromString<AssistModesDTO>(assistModesText)

        val bikeDomainModeDTO = assistModeDTO.domainDTO.firstOrNull { it.id == bikeDomainId }

        // Matching is tried by domain, then bike model, then bike type, and the first match
        // returns. Lists longer than the number of TravelMode values are skipped. Each list index
        // is passed to TravelMode.fromValue as the mode id.
        if (bikeDomainModeDTO != null && TravelMode.values().size >= bikeDomainModeDTO.mode.size) {
            bikeDomainModeDTO.mode.forEachIndexed { index, name ->
                setAssistModeName(index, name)
            }
            Log.d("Assist modes set based on bikeDomain: $bikeDomainId criteria")
            return
        }

        val bikeModelModeDTO = assistModeDTO.bikeModelDTO.firstOrNull { it.id == bikeModelId }

        if (bikeModelModeDTO != null && TravelMode.values().size >= bikeModelModeDTO.mode.size) {
            bikeModelModeDTO.mode.forEachIndexed { index, name ->
                setAssistModeName(index, name)
            }
            Log.d("Assist modes set based on agileId: $bikeModelId criteria")
            return
        }

        val bikeTypeModeDTO = assistModeDTO.systemBikeTypeDTO.firstOrNull { it.id == bikeType.id }

        if (bikeTypeModeDTO != null && TravelMode.values().size >= bikeTypeModeDTO.mode.size) {
            bikeTypeModeDTO.mode.forEachIndexed { index, name ->
                setAssistModeName(index, name)
            }
            Log.d("Assist modes set based on bikeType: $bikeType criteria")
            return
        }

        // Reached when no criterion matched, which leaves any names set earlier unchanged.
        Log.w("Could not identify assist modes based on backend configuration file")
    }

    fun updateVersion(newVersion: String) {
        // apply persists asynchronously, unlike the commit used for the application id.
        sharedPreferences.edit().putString(assistModesVersionKey, newVersion).apply()
    }

    companion object {
        private const val assistModesVersionKey = "ASSIST_MODES_VERSION_KEY"
    }
}
