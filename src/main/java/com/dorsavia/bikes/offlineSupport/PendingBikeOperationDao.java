package com.dorsavia.bikes.offlineSupport;

import mc.c_2;

/**
 * Room DAO for operations recorded while offline, to be replayed later.
 */
public interface PendingBikeOperationDao {
    Object insert(PendingBikeOperationEntity operation, InsertOperationContinuation continuation);

    Object deleteAll(c_2 continuation);

    Object getAll(c_2 continuation);
}
