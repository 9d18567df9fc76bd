/*
 * Stores and reads the application id as a single string entry in SharedPreferences under one
 * fixed key.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import android.content.SharedPreferences

/**
 * A local data source for the application-id.
 */
class ApplicationIdLocalDataSource(private val sharedPreferences: SharedPreferences) {

    internal fun getApplicationId(): String? {
        // Returns null until saveApplicationId has been called at least once.
        return sharedPreferences.getString(APPLICATION_ID_KEY, null)
    }

    internal fun saveApplicationId(id: String) {
        // commit writes synchronously and its boolean result is ignored here.
        sharedPreferences.edit()
            .putString(APPLICATION_ID_KEY, id)
            .commit()
    }

    companion object {
        const val APPLICATION_ID_KEY = "APP_ID"
    }
}
