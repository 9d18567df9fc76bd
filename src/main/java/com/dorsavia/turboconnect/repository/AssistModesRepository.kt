package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.otherwise
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.tune.TravelMode
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.datasource.local.AssistModesLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.AssistModesRemoteDataSource
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The repository responsible for the assist mode names.
 *
 * The assist modes are taken remote first and stored in local, when local source is available and
 * when they refer to the same remote version the local source is used.
 *
 * @param bikeSnapshotPublisher the bike snapshot state publisher.
 * @property remoteDataSource the remote data source.
 * @property localDataSource the local data source.
 */
internal class AssistModesRepository(
    dispatchers: DispatcherProvider,
    bikeSnapshotPublisher: StatePublisher<Result<BikeSnapshot>>,
    private val remoteDataSource: AssistModesRemoteDataSource,
    private val localDataSource: AssistModesLocalDataSource
) {

    init {
        // The subscription runs for as long as the default dispatcher scope lives; the repository
        // holds no handle to cancel it.
        dispatchers.default.launch {
            val subscription = bikeSnapshotPublisher.openSubscription()
            subscription.onValue { result ->
                when (result) {
                    is Success -> with(result.data) {
                        // Every successful snapshot refreshes the names for that bike's domain, id
                        // and type; a failed snapshot clears them, so lookups return null until
                        // the next success.
                        localDataSource.updateAssistModeNames(bikeDomain, agileId, bikeType)
                    }
                    is Failure -> localDataSource.invalidateAssistModesNames()
                }
            }
        }
    }

    /**
     * Reads only local data, so it returns null before initialization or after invalidation.
     */
    fun getAssistModeName(travelMode: TravelMode): String? =
        localDataSource.getAssistModeName(travelMode)

    /**
     * Updates the assist mode names.
     *
     * @return the completion handle registered on the job that performs the update.
     */
    suspend fun initAssistModes(): DisposableHandle = coroutineScope {
        // invokeOnCompletion is registered on this child job; coroutineScope still waits for it to
        // finish before returning the handle.
        launch {
            Log.i("Start assist modes initialization")

            // Retrieve latest version
            val versionRes = remoteDataSource.getAssistModesVersion()
            // A non-Success that is not a Failure ends the job without a log line.
            if (versionRes !is Success) {
                if (versionRes is Failure) {
                    Log.w("Cannot retrieve latest assist modes version, reason: ${versionRes.localizedMessage}")
                }

                // The job is over because there is nothing to do,
                // both if the version doesn't exists or if there was a problem retrieving.
                return@launch
            }

            // The version is the first path segment of the file link, e.g. "v3/modes.json" gives
            // "v3"; a link without "/" is used whole.
            val version = versionRes.data.fileLink.split("/").first()

            // If the local version is the latest one,
            // don't retrieve anything else from remote source.
            if (localDataSource.hasLatestVersion(version)) {
                // An up-to-date local copy skips both the download and the parse.
                Log.i("Assist modes version: $version is up to date")
                return@launch
            }

            val assistModes = remoteDataSource.retrieveAssistModes(version)
            assistModes thenSuspend { dto ->
                localDataSource.parseAssistModes(dto)
                // The version is stored only after parsing, so a failed parse leaves the old
                // version and the next run retries the download.
                localDataSource.updateVersion(version)
                Success(Unit)
            } otherwise { cause ->
                Log.w("Cannot retrieve latest assist modes, reason: ${cause.localizedMessage}")
            }
        }.invokeOnCompletion { cause ->
            if (cause != null) Log.d("Assist modes job terminated with exception: $cause")
        }
    }
}
