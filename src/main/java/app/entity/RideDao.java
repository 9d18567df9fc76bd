package app.entity;

import com.dorsavia.ridemanager.ActivityMapping;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Suspend-style data access for rides and location samples; each Object result is delivered
 * through the Continuation.
 */
public interface RideDao {
    Object deleteAwaitingDeletion(Continuation<? super Unit> $completion);

    Object markReadyToUpload(String id, Continuation<? super Unit> $completion);

    Object insertRide(RideEntity ride, Continuation $completion);

    Object removeBike(String id, Continuation<? super Unit> $completion);

    Object deleteRide(String id, Continuation<? super Unit> $completion);

    Object deleteActiveRides(Continuation $completion);

    Object getLatestRide(Continuation<? super RideEntity> $completion);

    Object findRideById(String id, Continuation $completion);

    /**
     * The Flow methods return streams that are observed instead of being fetched once.
     */
    Flow observeRides();

    Object updateRideStatus(ProcessingStatus status, Continuation $completion);

    Object updateSport(ActivityMapping sport, Continuation<? super Unit> $completion);

    Object findRideName(String rideId, Continuation $completion);

    Flow observeAllRides();

    Object insertSample(LocationEntity sample, Continuation $completion);

    Flow observeLatest();

    Object updateStatus(String rideId, ProcessingStatus status, Continuation<? super Unit> $completion);

    Object updateUploadedFile(long fileId, String fitFilePath, Continuation $completion);

    Flow observeByStatus(ProcessingStatus status);

    Object markProcessed(String id, Continuation<? super Unit> $completion);

    Object getSettings(String id, Continuation $completion);

    Object clearAll(Continuation $completion);
}
