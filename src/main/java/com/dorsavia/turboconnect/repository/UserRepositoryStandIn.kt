package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.db.entity.User

/*
 * Minimal stand-in for repository/UserRepository.kt, whose user data sources are not in the build
 * yet: only the signed-in user that the Bluetooth controller reads, and no one is signed in.
 * Delete this file when repository/UserRepository.kt comes into the build.
 */
class UserRepository {
    val currentUser: User? = null
}
