/*
 * Binds fileId and fitFilePath to RideDaoImpl's shared __preparedStmtOfUpdateUploadedFileId and
 * runs it in one transaction, returning Unit.INSTANCE. fileId is a primitive long, so only the
 * path can be bound as NULL.
 */
package app.entity;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateUploadedFileTask implements Callable {

    public final RideDaoImpl database;

    public final long fileId;

    public final String fitFilePath;

    public UpdateUploadedFileTask(RideDaoImpl database, long fileId, String fitFilePath) {
        this.database = database;
        this.fileId = fileId;
        this.fitFilePath = fitFilePath;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        SharedSQLiteStatement sharedStatement = this.database.__preparedStmtOfUpdateUploadedFileId;
        SupportSQLiteStatement _stmt = sharedStatement.acquire();
        // fileId always fills parameter 1; being a long it cannot be null.
        _stmt.bindLong(1, this.fileId);
        String str = this.fitFilePath;
        // fitFilePath fills parameter 2, as SQL NULL when the string is null.
        if (str == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, str);
        }
        RoomDatabase db = this.database.__db;
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If executeUpdateDelete throws, nothing is committed, and the shared statement is
            // still released for reuse.
            db.endTransaction();
            sharedStatement.release(_stmt);
        }
    }
}
