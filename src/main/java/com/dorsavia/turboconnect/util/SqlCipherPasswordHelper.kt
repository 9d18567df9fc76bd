package com.dorsavia.turboconnect.util

import java.util.UUID
import androidx.security.crypto.EncryptedSharedPreferences

internal class SqlCipherPasswordHelper(
    private val sharedPreferences: EncryptedSharedPreferences,
) {

    private companion object {
        const val ENCRYPTED_DATABASE_KEY = "ENCRYPTED_DATABASE_KEY"
    }

    /**
     * @return A random password to use as the passphrase for the encrypted database
     * To be able to easily access it again, it's stored in the shared preferences
     */
    fun getPassphrase(): CharArray {
        // A stored passphrase is always reused, since a different one could not open a database
        // already encrypted with it.
        return sharedPreferences.getString(ENCRYPTED_DATABASE_KEY, null)?.toCharArray() ?: run {
            // Generate password and store it in the shared preferences
            val password = UUID.randomUUID().toString()
            val editor = sharedPreferences.edit()
            editor.putString(ENCRYPTED_DATABASE_KEY, password)
            // commit writes synchronously so the passphrase is persisted before the database is
            // created with it.
            editor.commit()
            // Make sure it did save it otherwise return the local string
            return sharedPreferences.getString(ENCRYPTED_DATABASE_KEY, null)?.toCharArray() ?: password.toCharArray()
        }
    }
}
