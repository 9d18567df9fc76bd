package com.dorsavia.turboconnect.model.ota

import kotlinx.serialization.Serializable

/**
 * The firmware entry of a bike's info from the backend; no field of it is read yet.
 */
@Serializable
class FirmwareDTO
