package app.bikeservice.db;

import com.dorsavia.android.repositories.LogsFromLocalContinuation;

import app.bikeservice.db._c________________;

import java.util.ArrayList;

/**
 * Data access for locally stored bike service logs, keyed by bike serial number; every call
 * returns through a continuation.
 */
public interface BikeServiceDao {
    Object deleteBySerialNumber(String str, _c________________ continuation);

    Object getBikeServices(String str, LogsFromLocalContinuation continuation);

    Object insertAll(ArrayList arrayList, _c________________ continuation);
}
