/*
 * Declares the suspend-style data access contract for stored bike service log rows keyed by bike
 * serial number: delete, query and bulk insert.
 */
package app.bikeservice.db;
import java.util.List;
import kotlin.Unit;

import kotlin.coroutines.Continuation;



import java.util.ArrayList;

public interface BikeServiceDao {
    Object deleteBySerialNumber(String str, Continuation<? super Unit> continuation);

    Object getBikeServices(String str, Continuation<? super List<BikeServiceLogEntity>> continuation);

    Object insertAll(ArrayList arrayList, Continuation<? super Unit> continuation);
}
