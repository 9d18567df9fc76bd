/*
 * Stops scanning and closes the connection whenever the repository's authenticated user becomes
 * null.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.repository.UserRepository

internal suspend fun BluetoothManager.watchAuthenticatedUser(userRepository: UserRepository) {
    userRepository.authenticatedUser.collect(UserSignOutCollector(this))
}
