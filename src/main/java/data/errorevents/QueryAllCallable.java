/*
 * Runs a prepared query once and maps every cursor row into a BikeErrorEntity, returning the
 * entities as a list in cursor order. Column positions are looked up by name before the loop. Each
 * row then turns stored text back into dates and enums through DateTimeUtils and the DAO's parse
 * helpers. The cursor is closed and the query released when call ends, whether it returns or
 * throws, so an instance serves a single call.
 */
package data.errorevents;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.bike.ComponentType;
import app.bike.MessageSeverity;
import app.datetime.DateTimeUtils;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QueryAllCallable implements Callable {

    public final BikeErrorDaoImpl dao;
    /**
     * Owned by this callable once constructed: call releases it back to Room's pool.
     */
    public final RoomSQLiteQuery query;

    public QueryAllCallable(final BikeErrorDaoImpl dao_1, RoomSQLiteQuery query) {
        this.dao = dao_1;
        this.query = query;
    }

    @Override
    public List<BikeErrorEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // A missing column throws IllegalArgumentException here, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFirstOccurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "firstOccurrence");
            final int _cursorIndexOfLastOccurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOccurrence");
            final int _cursorIndexOfComponent = CursorUtil.getColumnIndexOrThrow(_cursor, "component");
            final int _cursorIndexOfVisibilityInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "visibilityInterval");
            final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
            final int _cursorIndexOfUserAction = CursorUtil.getColumnIndexOrThrow(_cursor, "userAction");
            final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
            // Presized to the row count so adding rows does not regrow the list; an empty result
            // gives an empty list, never null.
            final List<BikeErrorEntity> _result = new ArrayList<BikeErrorEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BikeErrorEntity _item;
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                final LocalDateTime _tmpFirstOccurrence;
                final String _tmp;
                // A NULL timestamp passes null to parseDateTime, so what comes out then depends on
                // DateTimeUtils.
                if (_cursor.isNull(_cursorIndexOfFirstOccurrence)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfFirstOccurrence);
                }
                _tmpFirstOccurrence = DateTimeUtils.parseDateTime(_tmp);
                final LocalDateTime _tmpLastOccurrence;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLastOccurrence)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfLastOccurrence);
                }
                _tmpLastOccurrence = DateTimeUtils.parseDateTime(_tmp_1);
                final ComponentType _tmpComponent;
                // There is no isNull check here: getString returns null for a NULL column, and
                // parseComponent maps that to a null component.
                final String _tmp_2 = _cursor.getString(_cursorIndexOfComponent);
                // A stored string that parseComponent does not know throws and aborts the whole
                // list, not just this row.
                _tmpComponent = BikeErrorDaoImpl.parseComponent(this.dao, _tmp_2);
                final int _tmpVisibilityInterval = _cursor.getInt(_cursorIndexOfVisibilityInterval);
                final MessageSeverity _tmpSeverity;
                final String _tmp_3 = _cursor.getString(_cursorIndexOfSeverity);
                _tmpSeverity = BikeErrorDaoImpl.parseSeverity(this.dao, _tmp_3);
                final String _tmpUserAction;
                // userAction and serialNumber stay null when their columns are NULL.
                if (_cursor.isNull(_cursorIndexOfUserAction)) {
                    _tmpUserAction = null;
                } else {
                    _tmpUserAction = _cursor.getString(_cursorIndexOfUserAction);
                }
                final String _tmpSerialNumber;
                if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
                }
                // Arguments follow the constructor's order, not the column order: visibility
                // interval first, then id, component, severity, user action, serial number and the
                // two timestamps.
                _item = new BikeErrorEntity(_tmpVisibilityInterval, _tmpId, _tmpComponent, _tmpSeverity, _tmpUserAction, _tmpSerialNumber, _tmpFirstOccurrence, _tmpLastOccurrence);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing returns the query to Room's pool, so this query object must not be run
            // again afterwards.
            query.release();
        }
    }
}
