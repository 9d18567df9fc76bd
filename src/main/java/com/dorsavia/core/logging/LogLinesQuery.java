/*
 * Runs a prepared Room query and maps every result row to a LogLineEntity, returning the entities
 * in cursor order in an ArrayList. It resolves column positions by name once, then reads each row,
 * turning SQL NULL text into a Java null. Each row's variables are decoded from JSON by
 * MapConverter, and createdAt is parsed as an ISO-8601 instant. The cursor is closed and the
 * statement released in finally, so each instance serves a single call.
 */
package com.dorsavia.core.logging;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

public final class LogLinesQuery
        implements Callable {
    public final LogDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public  LogLinesQuery(LogDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery statement = this.statement;
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        ArrayList _result;
        try {
            // Any missing column name throws here before any row is read, so the query must select
            // all ten columns.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfLogFileInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "logFileInfoId");
            int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            int _cursorIndexOfVariables = CursorUtil.getColumnIndexOrThrow(_cursor, "variables");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
            int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
            int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
            // The list is presized to the row count; a query with no rows gives an empty list,
            // never null.
            _result = new ArrayList<LogLineEntity>(_cursor.getCount());

            // The cursor starts before the first row, so the first moveToNext lands on row 0 and
            // the loop ends after the last row.
            while (_cursor.moveToNext()) {
                String id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String logFileInfoId = _cursor.isNull(_cursorIndexOfLogFileInfoId) ? null : _cursor.getString(_cursorIndexOfLogFileInfoId);
                String message = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
                // A NULL variables column passes null to MapConverter, which decides what empty
                // value the entity receives.
                Map variables = MapConverter.fromJson(_cursor.isNull(_cursorIndexOfVariables) ? null : _cursor.getString(_cursorIndexOfVariables));
                String _tmp;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
                }

                // A malformed timestamp on any row throws DateTimeParseException and discards the
                // rows already collected, since _result is never returned.
                Instant createdAt = _tmp != null ? Instant.parse(_tmp) : null;
                String severity = _cursor.isNull(_cursorIndexOfSeverity) ? null : _cursor.getString(_cursorIndexOfSeverity);
                String category = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
                String exception = _cursor.isNull(_cursorIndexOfException) ? null : _cursor.getString(_cursorIndexOfException);
                String module = _cursor.isNull(_cursorIndexOfModule) ? null : _cursor.getString(_cursorIndexOfModule);
                String className = _cursor.isNull(_cursorIndexOfClassName) ? null : _cursor.getString(_cursorIndexOfClassName);
                // Argument order must match the LogLineEntity constructor; most of these are
                // Strings, so a swap would compile but misfile values.
                _result.add(new LogLineEntity(id, logFileInfoId, message, variables, createdAt, severity, category, exception, module, className));
            }
        } finally {
            _cursor.close();
            statement.release();
        }

        return _result;
    }
}
