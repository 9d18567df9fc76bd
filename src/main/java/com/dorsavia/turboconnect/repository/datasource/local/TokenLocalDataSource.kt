/*
 * Keeps the SDK token, the app name and the first install time in SharedPreferences. Construction
 * records the install time once, and isFirstRun combines a missing token with that time.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import androidx.core.content.edit

import android.content.SharedPreferences

import java.util.Calendar

import kotlin.time.Duration.Companion.hours

internal class TokenLocalDataSource(private val sharedPreferences: SharedPreferences) {

    init {
        // Zero means no timestamp was ever stored, so later constructions keep the first value;
        // commit writes synchronously.
        if (sharedPreferences.getLong(INSTALL_TIMESTAMP, 0) == 0L) {
            sharedPreferences.edit(commit = true) {
                putLong(
                    INSTALL_TIMESTAMP,
                    Calendar.getInstance().timeInMillis
                )
            }
        }
    }

    fun getAppName(): String = sharedPreferences.getString(SDK_APP_NAME, "UNAUTHORIZED")!!

    fun getSDKToken(): String? = sharedPreferences.getString(SDK_TOKEN, null)

    fun isFirstRun(): Boolean {
        val now = Calendar.getInstance().timeInMillis
        // True only when no token is saved and less than LEEWAY (7,200,000 ms) has passed since
        // install; for example, three hours after install this is false even without a token.
        return getSDKToken() == null && now - sharedPreferences.getLong(
            INSTALL_TIMESTAMP,
            0L
        ) < LEEWAY
    }

    fun saveCredentials(token: String, appName: String) {
        sharedPreferences.edit(commit = true) {
            putString(SDK_TOKEN, token)
            putString(SDK_APP_NAME, appName)
        }
    }

    companion object {
        val LEEWAY = 2.hours.inWholeMilliseconds
        private const val INSTALL_TIMESTAMP = "INSTALL_TIMESTAMP"
        private const val SDK_TOKEN = "SDK_TOKEN"
        private const val SDK_APP_NAME = "SDK_APP_NAME"
    }
}
