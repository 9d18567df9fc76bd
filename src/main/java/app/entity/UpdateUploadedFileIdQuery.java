package app.entity;

import androidx.room.b0_2;
import androidx.room.u_2;

/**
 * Bind 1 is the file id and bind 2 the ride id; the order follows the SQL.
 */
public final class UpdateUploadedFileIdQuery extends b0_2 {
    public UpdateUploadedFileIdQuery(u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE Rides SET uploadedFileId = ? WHERE id = ?";
    }
}
