/*
 * Supplies the SQL for a reusable Room statement deleting rows that match one serial number and
 * one type, bound by position with serial first.
 */
package com.dorsavia.bikes.offlineSupport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOperationStatement extends SharedSQLiteStatement {
    public DeleteOperationStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM PendingBikeOperationEntity WHERE serialNumber = ? AND type = ?";
    }
}
