/*
 * Turns a query's rows into pending bike operation entities. The cursor is opened through Room,
 * the two needed columns are located by name, and each row becomes one entity, kept in cursor
 * order. The cursor is closed and the query released in the finally block, so each query object
 * serves exactly one call.
 */
package com.dorsavia.bikes.offlineSupport;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


public final class GetAllCallable implements Callable<List<PendingBikeOperationEntity>> {
    public final RoomSQLiteQuery query;
    public final PendingBikeOperationDaoImpl dao;

    public GetAllCallable(PendingBikeOperationDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<PendingBikeOperationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Looked up by name rather than position, so a SELECT * with any column order still
            // maps, and a missing column throws before any row is read.
            final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final List<PendingBikeOperationEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpSerialNumber;
                if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
                }
                // The type column holds the enum constant's name; a name no constant matches, or a
                // null, makes valueOf throw and the whole read fails.
                final PendingBikeOperationType _tmpType = PendingBikeOperationType.valueOf(_cursor.getString(_cursorIndexOfType));
                final PendingBikeOperationEntity _item = new PendingBikeOperationEntity(_tmpSerialNumber, _tmpType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the query to Room's shared pool, so it must not be used again after this
            // call.
            query.release();
        }
    }
}
