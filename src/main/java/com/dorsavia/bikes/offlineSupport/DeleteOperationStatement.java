package com.dorsavia.bikes.offlineSupport;

import androidx.room.RoomDatabase;
import androidx.room.b0_2;

/**
 * Deletes one operation, matched on both serial number and type.
 */
public final class DeleteOperationStatement extends b0_2 {
    public DeleteOperationStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM PendingBikeOperationEntity WHERE serialNumber = ? AND type = ?";
    }
}
