package app.entity;

import com.dorsavia.ridemanager.ActivityMapping;

import jc.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.l1_2;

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
     * The l1_2 methods return streams that are observed instead of being fetched once.
     */
    l1_2 observeRides();

    Object updateRideStatus(ProcessingStatus status, Continuation $completion);

    Object updateSport(ActivityMapping sport, Continuation<? super Unit> $completion);

    Object findRideName(String rideId, Continuation $completion);

    l1_2 observeAllRides();

    Object insertSample(LocationEntity sample, Continuation $completion);

    l1_2 observeLatest();

    Object updateStatus(String rideId, ProcessingStatus status, Continuation<? super Unit> $completion);

    Object updateUploadedFile(long fileId, String fitFilePath, Continuation $completion);

    l1_2 observeByStatus(ProcessingStatus status);

    Object markProcessed(String id, Continuation<? super Unit> $completion);

    Object getSettings(String id, Continuation $completion);

    Object clearAll(Continuation $completion);
}
