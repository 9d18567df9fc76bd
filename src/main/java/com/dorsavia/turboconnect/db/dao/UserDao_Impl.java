/*
 * Implements the user DAO on top of Room. Writes go through the insertion, deletion and update
 * adapters built in the constructor, and each write runs as a suspending call inside its own
 * transaction. Reads acquire a pooled query and run it on Room's query path with a cancellation
 * signal. The read then maps the first row into a User that holds an AccessToken assembled from
 * the token columns. The flow variant hands its query to UserWithTokenQuery and re-runs it
 * whenever the Users table changes.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import com.dorsavia.turboconnect.db.entity.AccessToken;
import com.dorsavia.turboconnect.db.entity.User;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl extends UserDao {
  // Shared by every method and by all three adapters, which are all bound to this same database.
  public final RoomDatabase __db;

  public final UserInsertionAdapter __insertionAdapterOfUser;

  public final UserDeletionAdapter __deletionAdapterOfUser;

  public final UserUpdateAdapter __updateAdapterOfUser;

  public UserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new UserInsertionAdapter(__db);
    this.__deletionAdapterOfUser = new UserDeletionAdapter(__db);
    this.__updateAdapterOfUser = new UserUpdateAdapter(__db);
  }

  @Override
  public Object insertOne(final User user, final Continuation<? super Long> continuation) {
    // The true flag asks Room to run this as a transactional write, and the continuation resumes
    // with the new row id.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id of the inserted row, which for a user inserted with id 0 is the id
          // the database assigned.
          final Long _result = __insertionAdapterOfUser.insertAndReturnId(user);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object saveData(final List<User> users, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction. If any insert throws, setTransactionSuccessful
          // is skipped and none of the users are kept.
          __insertionAdapterOfUser.insert(users);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object remove(final User user, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes by id only. The count of affected rows returned by handle is not used, so
          // removing a missing user is not an error.
          __deletionAdapterOfUser.handle(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final User user, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The row is matched by the user's id, and an id with no row changes nothing.
          __updateAdapterOfUser.handle(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAuthenticatedUser(final Continuation<? super User> continuation) {
    // In SQLite, WHERE expiresAt keeps only rows whose expiresAt is non-null and non-zero. Because
    // there is no ORDER BY, LIMIT 1 returns whichever such row SQLite yields first.
    final String _sql = "SELECT `accessToken`, `issuedAt`, `expiresAt`, `tokenType`, `tokenScope`, `refreshToken`, `lastUpdated`, `Users`.`id` AS `id`, `Users`.`email` AS `email` from Users WHERE expiresAt LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag means no transaction is opened. The cancellation signal lets a cancelled
    // coroutine abort the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // columns are read by their position in the SELECT list
          final User _result;
          // When no row matches, the result is null rather than an exception.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(7);
            final String _tmpEmail;
            if (_cursor.isNull(8)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(8);
            }
            final String _tmpAccessToken;
            if (_cursor.isNull(0)) {
              _tmpAccessToken = null;
            } else {
              _tmpAccessToken = _cursor.getString(0);
            }
            final long _tmpIssuedAt;
            _tmpIssuedAt = _cursor.getLong(1);
            final long _tmpExpiresAt;
            _tmpExpiresAt = _cursor.getLong(2);
            final String _tmpTokenType;
            if (_cursor.isNull(3)) {
              _tmpTokenType = null;
            } else {
              _tmpTokenType = _cursor.getString(3);
            }
            final String _tmpTokenScope;
            if (_cursor.isNull(4)) {
              _tmpTokenScope = null;
            } else {
              _tmpTokenScope = _cursor.getString(4);
            }
            final String _tmpRefreshToken;
            if (_cursor.isNull(5)) {
              _tmpRefreshToken = null;
            } else {
              _tmpRefreshToken = _cursor.getString(5);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(6);
            final AccessToken _tmpToken = new AccessToken(_tmpAccessToken,_tmpIssuedAt,_tmpExpiresAt,_tmpTokenType,_tmpTokenScope,_tmpRefreshToken,_tmpLastUpdated);
            _result = new User(_tmpId,_tmpEmail,_tmpToken);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Each call acquires its own statement, so it is released here after its single run.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUser(final String email, final Continuation<? super User> continuation) {
    final String _sql = "SELECT * from Users WHERE email == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null email binds SQL NULL, and email == NULL matches no row, so the result is then null.
    if (email == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, email);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // SELECT * leaves the column order to the table definition, so each index is looked up
          // by name, and a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfIssuedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenType");
          final int _cursorIndexOfTokenScope = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenScope");
          final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final User _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpAccessToken;
            if (_cursor.isNull(_cursorIndexOfAccessToken)) {
              _tmpAccessToken = null;
            } else {
              _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            }
            final long _tmpIssuedAt;
            _tmpIssuedAt = _cursor.getLong(_cursorIndexOfIssuedAt);
            final long _tmpExpiresAt;
            _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
            final String _tmpTokenType;
            if (_cursor.isNull(_cursorIndexOfTokenType)) {
              _tmpTokenType = null;
            } else {
              _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
            }
            final String _tmpTokenScope;
            if (_cursor.isNull(_cursorIndexOfTokenScope)) {
              _tmpTokenScope = null;
            } else {
              _tmpTokenScope = _cursor.getString(_cursorIndexOfTokenScope);
            }
            final String _tmpRefreshToken;
            if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
              _tmpRefreshToken = null;
            } else {
              _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // A token object is built even when every token column is NULL.
            final AccessToken _tmpToken = new AccessToken(_tmpAccessToken,_tmpIssuedAt,_tmpExpiresAt,_tmpTokenType,_tmpTokenScope,_tmpRefreshToken,_tmpLastUpdated);
            _result = new User(_tmpId,_tmpEmail,_tmpToken);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Flow getAuthenticatedUserFlow() {
    final String _sql = "SELECT `accessToken`, `issuedAt`, `expiresAt`, `tokenType`, `tokenScope`, `refreshToken`, `lastUpdated`, `Users`.`id` AS `id`, `Users`.`email` AS `email` from Users WHERE expiresAt LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true flag makes each run transactional, and naming the Users table makes the flow emit
    // again after any write to that table.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"Users"}, new UserWithTokenQuery(this, _statement));
  }

  // No custom type converters are needed, because every column maps directly to a long or a
  // String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
