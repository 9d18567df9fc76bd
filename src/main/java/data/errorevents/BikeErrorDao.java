package data.errorevents;

import com.dorsavia.android.repositories.ExpiredErrorEventsContinuation;
import com.dorsavia.android.ui.viewmodels.MainTurboErrorEventsLambda;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-style access to stored bike error events; the continuation parameters receive suspended
 * results.
 */
public interface BikeErrorDao {

    Object getAll(ExpiredErrorEventsContinuation continuation);

    Object getById(long id, GetByIdContinuation continuation);

    Object deleteById(long id, DeleteByIdContinuation continuation);

    Object insert(RideSummaryInfo event, MainTurboErrorEventsLambda continuation);

    /**
     * Returns a flow that re-emits whenever the BikeErrorEvents table changes.
     */
    Flow observeBySerialNumber(String serialNumber);

}
