/*
 * Runs the DAO's select of cards for one serial number and turns every cursor row into an
 * AssistModeGraphData, returning them as a list in the order the query gives. Room's flow calls it
 * again whenever the InfoCard table changes and reuses the same bound query each time. For that
 * reason the query is released only when this object is finalized, not after each call.
 */
package app.infocard;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.datetime.DateTimeUtils;


import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


public final class QueryCardsCallable implements Callable {
  public final InfoCardDaoImpl dao;

  public final RoomSQLiteQuery query;

  public QueryCardsCallable(final InfoCardDaoImpl dao, final RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final void finalize() {
    this.query.release();
  }

  @Override
  public final Object call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      // Column positions are looked up by name once per run; a missing column throws before any
      // row is read.
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfCardKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cardKey");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfCardExtraKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cardExtraKey");
      final int _cursorIndexOfIsDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissed");
      // Presized to the row count so adding rows does not grow the list.
      final List<AssistModeGraphData> _result = new ArrayList<AssistModeGraphData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AssistModeGraphData _item;
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final String _tmpCardKey;
        if (_cursor.isNull(_cursorIndexOfCardKey)) {
          _tmpCardKey = null;
        } else {
          _tmpCardKey = _cursor.getString(_cursorIndexOfCardKey);
        }
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final LocalDateTime _tmpCreationDate;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreationDate);
        }
        // The stored text is handed to DateTimeUtils.parseDateTime even when it is null.
        _tmpCreationDate = DateTimeUtils.parseDateTime(_tmp);
        final String _tmpCardExtraKey;
        if (_cursor.isNull(_cursorIndexOfCardExtraKey)) {
          _tmpCardExtraKey = null;
        } else {
          _tmpCardExtraKey = _cursor.getString(_cursorIndexOfCardExtraKey);
        }
        final boolean _tmpIsDismissed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDismissed);
        // Any nonzero integer reads as dismissed, which matches the 1 or 0 the DAO writes.
        _tmpIsDismissed = _tmp_1 != 0;
        _item = new AssistModeGraphData(_tmpSerialNumber,_tmpCardKey,_tmpPriority,_tmpCreationDate,_tmpCardExtraKey,_tmpIsDismissed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed on every path, including when a row fails to map.
      _cursor.close();
    }
  }
}
