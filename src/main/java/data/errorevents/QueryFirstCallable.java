/*
 * Runs a prepared query once and maps only its first row into a BikeErrorEntity, or returns null
 * when the query yields no rows. It uses the same column lookup and the same text-to-date and
 * text-to-enum conversions as the list readers. Both the cursor and the query are given back in
 * the finally block, so an instance answers a single call.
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
import java.util.concurrent.Callable;

public final class QueryFirstCallable implements Callable {

    public final BikeErrorDaoImpl dao;
    public final RoomSQLiteQuery query;

    public QueryFirstCallable(final BikeErrorDaoImpl dao_1, RoomSQLiteQuery query) {
        this.dao = dao_1;
        this.query = query;
    }

    @Override
    public BikeErrorEntity call() throws Exception {
        // The query runs when this cursor is opened, on the thread that invokes call.
        final Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // These lookups run even when no row comes back, so a missing column throws before the
            // empty case is reached.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFirstOccurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "firstOccurrence");
            final int _cursorIndexOfLastOccurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOccurrence");
            final int _cursorIndexOfComponent = CursorUtil.getColumnIndexOrThrow(_cursor, "component");
            final int _cursorIndexOfVisibilityInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "visibilityInterval");
            final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
            final int _cursorIndexOfUserAction = CursorUtil.getColumnIndexOrThrow(_cursor, "userAction");
            final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
            final BikeErrorEntity _result;
            // moveToFirst is false on an empty cursor, which makes the result null, and any later
            // rows are never read. For example, getById with an id that has no row resolves to
            // null.
            if (_cursor.moveToFirst()) {
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                final LocalDateTime _tmpFirstOccurrence;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfFirstOccurrence)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfFirstOccurrence);
                }
                // A NULL firstOccurrence reaches parseDateTime as null; the result then depends on
                // DateTimeUtils.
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
                // A NULL component comes back from getString as null and becomes a null
                // ComponentType.
                final String _tmp_2 = _cursor.getString(_cursorIndexOfComponent);
                // Text that parseComponent does not know throws IllegalArgumentException, so the
                // call fails instead of returning a partial entity.
                _tmpComponent = BikeErrorDaoImpl.parseComponent(this.dao, _tmp_2);
                final int _tmpVisibilityInterval = _cursor.getInt(_cursorIndexOfVisibilityInterval);
                final MessageSeverity _tmpSeverity;
                final String _tmp_3 = _cursor.getString(_cursorIndexOfSeverity);
                _tmpSeverity = BikeErrorDaoImpl.parseSeverity(this.dao, _tmp_3);
                final String _tmpUserAction;
                // NULL text columns stay null on the entity.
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
                // The constructor takes the interval before the id, so keep this order in step
                // with BikeErrorEntity.
                _result = new BikeErrorEntity(_tmpVisibilityInterval, _tmpId, _tmpComponent, _tmpSeverity, _tmpUserAction, _tmpSerialNumber, _tmpFirstOccurrence, _tmpLastOccurrence);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The query returns to Room's pool here and must not be executed again.
            query.release();
        }
    }
}
