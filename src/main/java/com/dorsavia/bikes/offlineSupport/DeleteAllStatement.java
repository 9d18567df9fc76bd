package com.dorsavia.bikes.offlineSupport;

import androidx.room.RoomDatabase;
import androidx.room.b0_2;

/**
 * Clears the whole pending-operation table in one statement.
 */
public final class DeleteAllStatement extends b0_2 {
    public DeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM PendingBikeOperationEntity";
    }
}
