package app.activity.db;

import com.dorsavia.android.repositories.FetchProcessingRidesContinuation;
import com.solvafen.core.enums.FileUploadState;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Suspend-style methods take their continuation last and return an Object result or suspension
 * marker.
 */
public interface ActivityDao {

    Object updateUploadState(FileUploadState fileUploadState, long originalFitFileId, FetchProcessingRidesContinuation $completion);

    Object observeAll(ObserveAllContinuation $completion);

    Object updateMetadata(long originalFitFileId, ActivityUpdate activityUpdate);

    Object insertAll(List<CompletedRideEntity> activities, ActivityListUpdate activityListUpdate);

    Object updateName(long fitFileId, String name, Continuation $completion);

    Object insertActivity(CompletedRideEntity activity, Continuation<? super Unit> $completion);

    Object updateActivityDetails(long processedFitFileId, ActivityUpdate activityUpdate);

    Object hasActivity(long fitFileId, Continuation<? super Boolean> $completion);

    Object insertFitFile(long processedFitFileId, InsertFitFileContinuation $completion);

    /**
     * Emits the row for one original fit file id and re-emits as the table changes.
     */
    Flow<CompletedRideEntity> observeActivity(long originalFitFileId);

    Flow<List<CompletedRideEntity>> observeAllActivities();

    Flow observeActivities();
}
