/*
 * Turns the connection's firmware bundle callback into Resource values sent through the
 * ProducerScope it runs in. It sends Loading first, then an Error or a Success for each callback
 * result. A Success carries the SDK bundles mapped into the app's BikeModels, with each
 * component's firmware state converted through FirmwareRepository. The mapped list is also stored
 * in the repository's bundles cache, which the repository clears when the connection leaves the
 * Connected state. The subscription is held until the producer closes and is then disposed.
 */
package com.dorsavia.turbowrapper

import app.bike.BikeModels
import app.bike.Resource
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.ota.FirmwareBundleStatus
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class FirmwareBundlesFlow(private val repository: FirmwareRepository) {

    /**
     * This runs inside a producer and suspends in awaitClose until the collector cancels, so the
     * callbacks can keep sending results.
     */
    suspend fun ProducerScope<Resource<List<BikeModels.BikeFirmwareBundle>>>.collectBundles() {
        // Loading is sent before subscribing, so collectors see it ahead of any result.
        trySend(Resource.Loading)

        val sub = repository.connection.getFirmwareBundles {
            when (it) {
                is Failure -> {
                    this@collectBundles.log(
                        "Failed to get firmware bundles",
                        severity = LogSeverity.ERROR,
                        tag = "TurboWrapper",
                        throwable = it.exception
                    )
                    // A failure is sent as an Error value without closing the channel, so the flow
                    // keeps running.
                    trySend(Resource.Error(it.exception))
                }
                is Success -> {
                    this@collectBundles.log(
                        "Firmware bundles:",
                        mapOf("firmwareBundles" to it.data.toString()),
                        LogSeverity.INFO,
                        "TurboWrapper"
                    )

                    // Each SDK bundle maps to one app bundle in the same order. The name,
                    // description and URL pass through unchanged, and the release status maps
                    // constant by constant.
                    val mapped = it.data.map { bundle ->
                        with(bundle) {
                            BikeModels.BikeFirmwareBundle(
                                systemName,
                                description,
                                descriptionUrl,
                                when (releaseStatus) {
                                    FirmwareBundleStatus.RELEASED -> BikeModels.ReleaseStage.RELEASED
                                    FirmwareBundleStatus.TEST -> BikeModels.ReleaseStage.TEST
                                    FirmwareBundleStatus.TO_RELEASE -> BikeModels.ReleaseStage.TO_RELEASE
                                },
                                BikeModels.BikeComponentStatus(
                                    with(componentFirmwareStatus) {
                                        FirmwareRepository.run {
                                            toComponentStatus(headUnit)
                                        }
                                    },
                                    with(componentFirmwareStatus) {
                                        FirmwareRepository.run {
                                            toComponentStatus(
                                                leftMotor
                                            )
                                        }
                                    },
                                    with(componentFirmwareStatus) {
                                        FirmwareRepository.run {
                                            toComponentStatus(
                                                battery
                                            )
                                        }
                                    },
                                    with(componentFirmwareStatus) {
                                        FirmwareRepository.run {
                                            // the SDK's second motor slot stands where the app shows the extender
                                            toComponentStatus(
                                                rightMotor
                                            )
                                        }
                                    }
                                )
                            )
                        }
                    }
                    // The cache is written before Success is sent, so a consumer reacting to it
                    // can already read repository.bundles.
                    repository.bundles = mapped
                    trySend(Resource.Success(mapped))
                }
            }
        }
        // Besides callback failures, the subscribe call itself can return a Failure. That failure
        // is sent as an Error too, and the flow still waits in awaitClose.
        if (sub is Failure) {
            trySend(Resource.Error(sub.exception))
        }

        // Disposing on close stops callbacks once no collector remains.
        awaitClose { sub.dispose() }
    }
}
