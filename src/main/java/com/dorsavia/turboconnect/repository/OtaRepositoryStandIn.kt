package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.model.KnownBike

/*
 * Minimal stand-in for repository/OtaRepository.kt, whose firmware data sources are not in the build
 * yet: only the bike under firmware update that ControllerFactory checks, and none is. Delete this
 * file when repository/OtaRepository.kt comes into the build.
 */
class OtaRepository {
    fun getOTABike(): KnownBike? = null
}
