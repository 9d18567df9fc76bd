/*
 * Shared UPDATE that sets uploadedFileId for a single ride; parameter 1 is the file id and
 * parameter 2 the ride id.
 */
package app.entity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateUploadedFileIdQuery extends SharedSQLiteStatement {
    public UpdateUploadedFileIdQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE Rides SET uploadedFileId = ? WHERE id = ?";
    }
}
