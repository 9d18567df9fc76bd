/*
 * Holds the motor configuration as JSON text in SharedPreferences, together with a version string.
 * The motorConfiguration getter decodes the stored JSON. If nothing is stored, it reads the
 * bundled motor_config/motor_config.json through inputStreamFactory, saves it with version "0" via
 * saveMotorConfiguration, and reads itself again. Saves take a MotorConfigurationDTO but keep only
 * its motorConfiguration, and reads return that MotorConfiguration.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import android.content.SharedPreferences
import com.dorsavia.turboconnect.model.MotorConfiguration
import com.dorsavia.turboconnect.model.MotorConfigurationDTO
import java.io.InputStream
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class MotorConfigurationLocalDataSource(
    private val jsonSerializer: Json,
    private val inputStreamFactory: (String) -> InputStream,
    private val sharedPreferences: SharedPreferences,
) {
    companion object {
        const val MOTOR_CONFIG_KEY = "MOTOR_CONFIG"
        const val MOTOR_CONFIG_VERSION_KEY = "MOTOR_CONFIG_VERSION"
    }

    /**
     * The bundled file is used only when the key is absent. Stored JSON that is malformed makes
     * parseToJsonElement or decodeFromJsonElement throw rather than fall back.
     */
    val motorConfiguration: MotorConfiguration get() {
        val inSharedPreferences = sharedPreferences
            .getString(MOTOR_CONFIG_KEY, null)
            ?.let {
                jsonSerializer.decodeFromJsonElement(
                    MotorConfiguration.serializer(),
                    jsonSerializer.parseToJsonElement(it)
                )
            }
        if (inSharedPreferences != null) {
            return inSharedPreferences
        }

        // Nothing stored yet: seed the preferences from the bundled configuration and read it back
        val json = inputStreamFactory("motor_config/motor_config.json").bufferedReader().use { it.readText() }
        val motorConfig = jsonSerializer.decodeFromString<MotorConfigurationDTO>(json)
        saveMotorConfiguration(motorConfig, "0")
        // This recursion relies on apply() having already updated the in-memory preferences. The
        // second call finds the stored string and returns without recursing again.
        return motorConfiguration
    }

    internal fun hasVersion(version: String) =
        sharedPreferences.getString(MOTOR_CONFIG_VERSION_KEY, null) == version

    /**
     * Configuration and version are put on one editor and committed by a single apply(), so both
     * keys change together in memory.
     */
    fun saveMotorConfiguration(motorConfiguration: MotorConfigurationDTO, version: String) {
        sharedPreferences.edit()
            .putString(
                MOTOR_CONFIG_KEY,
                jsonSerializer
                    .encodeToString(
                        MotorConfiguration.serializer(),
                        motorConfiguration.motorConfiguration,
                    )
            )
            .putString(MOTOR_CONFIG_VERSION_KEY, version)
            .apply()
    }
}
