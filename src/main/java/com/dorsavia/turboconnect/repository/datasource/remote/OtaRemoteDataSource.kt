/*
 * Gathers the remote calls used for firmware updates: it finds a bike's agile ID from its serial
 * number, the bike model for that ID, firmware bundles, firmware file downloads and the speed
 * limit. Empty lookups become Failure results, so callers handle a single Result type.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.ota.BikeModelDTO
import com.dorsavia.turboconnect.model.ota.FirmwareBundleDTO
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.service.remote.BikeModelService
import com.dorsavia.turboconnect.service.remote.FileService
import com.dorsavia.turboconnect.service.remote.FirmwareBundleService
import com.dorsavia.turboconnect.service.remote.FirmwareFileLinkService
import com.dorsavia.turboconnect.service.remote.diagnose.BikeSettingsService

import okhttp3.ResponseBody

class OtaRemoteDataSource(
    private val firmwareBundleService: FirmwareBundleService,
    private val firmwareFileLinkService: FirmwareFileLinkService,
    private val bikeModelService: BikeModelService,
    private val bikeSettingsService: BikeSettingsService,
    private val fileService: FileService
) {
    suspend fun getBikeModel(agileId: String): Result<BikeModelDTO> {
        return bikeModelService.getBikeModel(agileId)
    }

    /**
     * Only the first settings entry is read, and an empty list or a null agileId both become a
     * Failure with an IllegalStateException.
     */
    suspend fun getAgileId(bikeSN: String): Result<String> = bikeSettingsService.getAgileId(bikeSN)
        .then {
            it.bikeSettingsDTOs.firstOrNull()?.agileId?.let { id ->
                Success(id)
            } ?: Failure(IllegalStateException("No agile ID found!"))
        }

    suspend fun getFirmwareBundles(componentSystemId: Long): Result<List<FirmwareBundleDTO>> =
        firmwareBundleService.getFirmwareBundles(componentSystemId)

    /**
     * The link is first exchanged for a signed URL, and the raw ResponseBody is then fetched from
     * that URL.
     */
    suspend fun getFirmwareFile(link: String): Result<ResponseBody> =
        firmwareFileLinkService.getSignedUrl(link)
            .thenSuspend { fileService.getFirmware(it.signedUrl) }

    /**
     * A null speedLimit becomes a Failure, so a Success always holds a non-null string.
     */
    suspend fun getSpeedLimit(bikeSN: String): Result<String> {
        return bikeSettingsService.getSpeedLimit(bikeSN).then { response ->
            response.speedLimit?.let { Success(it) }
                ?: Failure(IllegalStateException("No speed limit found!"))
        }
    }
}
