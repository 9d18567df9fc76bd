/*
 * Saves and loads AccessPolicy key/version pairs through Room as Kotlin suspend calls that finish
 * through a Continuation. insert hands the whole list to the shared AccessPolicyInsertAdapter
 * inside one write transaction. getAccessPolicies runs a read query and builds a new AccessPolicy
 * from each cursor row. Both go through CoroutinesRoom.execute, so the work runs off the caller's
 * thread and the result arrives when the coroutine resumes.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import com.dorsavia.turboconnect.db.entity.AccessPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


import kotlin.coroutines.Continuation;

public final class AccessPolicyDao_Impl implements AccessPolicyDao {
  public final RoomDatabase db;

  /**
   * Built once in the constructor against the same database and shared by every insert call.
   */
  public final AccessPolicyInsertAdapter insertionAdapter;

  public AccessPolicyDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new AccessPolicyInsertAdapter(db);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final List<AccessPolicy> policies,
      final Continuation<? super Unit> $completion) {
    // The true flag has Room run the callable as a write transaction. The explicit begin and end
    // below make the batch all or nothing: if one policy fails, endTransaction runs without
    // setTransactionSuccessful and rolls back the whole list.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(policies);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAccessPolicies(final Continuation<? super List<AccessPolicy>> $completion) {
    final String _sql = "SELECT `AccessPolicy`.`key` AS `key`, `AccessPolicy`.`version` AS `version` FROM AccessPolicy";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<AccessPolicy>>() {
      @Override
      public List<AccessPolicy> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          // The fixed indices 0 and 1 rely on the SELECT listing key and then version. The list is
          // sized to the row count, and an empty table gives an empty list, never null.
          final List<AccessPolicy> _result = new ArrayList<AccessPolicy>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccessPolicy _item;
            final String _tmpKey;
            if (_cursor.isNull(0)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(0);
            }
            final String _tmpVersion;
            if (_cursor.isNull(1)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(1);
            }
            _item = new AccessPolicy(_tmpKey,_tmpVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement in finally frees both even when
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
