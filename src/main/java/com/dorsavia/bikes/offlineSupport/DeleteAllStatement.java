/*
 * Supplies the SQL for a reusable Room statement that removes every row from the pending bike
 * operation table.
 */
package com.dorsavia.bikes.offlineSupport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM PendingBikeOperationEntity";
    }
}
