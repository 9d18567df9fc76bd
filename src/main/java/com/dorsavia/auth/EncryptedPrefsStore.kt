/*
 * Opens an encrypted preferences file backed by an AES-256-GCM master key in the Android keystore,
 * creating the key on first use after checking the standard spec's parameters. Entries left in an
 * older plain preferences file are copied over and that file is then cleared, so the copy happens
 * only once.
 */
package com.dorsavia.auth

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyProperties
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import javax.crypto.KeyGenerator

class EncryptedPrefsStore(context: Context) {
    val prefs: SharedPreferences

    init {
        val spec = MasterKeys.AES256_GCM_SPEC
        // Each require throws IllegalArgumentException if the library's default spec does not
        // match the expected 256-bit GCM, encrypt/decrypt, no-padding key.
        require(spec.keySize == 256) { "invalid key size, want 256 bits got ${spec.keySize} bits" }

        require(spec.blockModes.contentEquals(arrayOf(KeyProperties.BLOCK_MODE_GCM))) {
            "invalid block mode, want GCM got ${spec.blockModes.contentToString()}"
        }

        require(spec.purposes == KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT) {
            "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ${spec.purposes}"
        }

        require(spec.encryptionPaddings.contentEquals(arrayOf(KeyProperties.ENCRYPTION_PADDING_NONE))) {
            "invalid padding mode, want NoPadding got ${spec.encryptionPaddings.contentToString()}"
        }
        // Time-bound user authentication is allowed, but a key that needs authentication for every
        // operation is rejected.
        require(
            !spec.isUserAuthenticationRequired || spec.userAuthenticationValidityDurationSeconds >= 1
        ) {
            "per-operation authentication is not supported " +
                    "(UserAuthenticationValidityDurationSeconds must be >0)"
        }


        var keystoreAlias = spec.keystoreAlias

        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The Android keystore must be loaded, with no parameters, before aliases can be queried.
        keyStore.load(null)

        // Look-up existing master key
        if (!keyStore.containsAlias(keystoreAlias)) {
            // Generate a new master key
            try {
                val keyGenerator =
                    KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                keyGenerator.init(spec)
                keyGenerator.generateKey()
            } catch (e: ProviderException) {
                // Key generation failures from the provider are rethrown as a checked security
                // exception.
                throw GeneralSecurityException(e.message, e)
            }
        }

        keystoreAlias = spec.keystoreAlias
        // Keys are encrypted with AES256-SIV, so the same key name always maps to the same stored
        // name. Values use AES256-GCM.
        prefs = EncryptedSharedPreferences.create(
            "authprefs",
            keystoreAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        // Move entries from the old unencrypted preferences into the encrypted ones
        val oldPrefs = context.getSharedPreferences("rideapp", android.content.Context.MODE_PRIVATE)
        if (oldPrefs.all.isNotEmpty()) {
            oldPrefs.all.forEach {
                // Each entry is written in its own edit. A value of an unsupported type exits
                // before the edit is applied, so that entry is skipped.
                prefs.edit {
                    when (val value = it.value) {
                        is Boolean -> putBoolean(it.key, value)
                        is String -> putString(it.key, value)
                        is Float -> putFloat(it.key, value)
                        is Int -> putInt(it.key, value)
                        is Long -> putLong(it.key, value)
                        is Set<*> -> putStringSet(it.key, value as Set<String>)
                        else -> return@forEach
                    }
                }
            }
            oldPrefs.edit { clear() }
        }
    }
}
