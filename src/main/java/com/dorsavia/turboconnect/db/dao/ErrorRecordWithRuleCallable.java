/*
 * Runs a prepared query for error records and pairs each record with its error rule, returning
 * them as a list. call() works inside one transaction and reads the cursor twice. The first pass
 * gathers the rule ids into a map, which is passed to the DAO's relationship fetch. The second
 * pass builds each ErrorRecord and looks up its rule by id. Columns are read by fixed position, so
 * the statement must select the fifteen record columns in exactly the order the indices assume.
 * The DAO supplies the database, the converters and the enum helpers.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.collection.LongSparseArray;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import com.dorsavia.turboconnect.db.Converters;
import com.dorsavia.turboconnect.db.entity.Origin;
import com.dorsavia.turboconnect.db.entity.SyncState;
import com.dorsavia.turboconnect.db.entity.error.ErrorRecord;
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordState;
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordWithRule;
import com.dorsavia.turboconnect.db.entity.error.ErrorRule;
import com.dorsavia.turboconnect.pubsub.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ErrorRecordWithRuleCallable implements Callable<List<ErrorRecordWithRule>> {
  public final ErrorRecordDao_Impl dao;
  /**
   * The bound query. call() never releases it, so the same callable can run it again; it is
   * released only in finalize().
   */
  public final RoomSQLiteQuery statement;

  public ErrorRecordWithRuleCallable(ErrorRecordDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<ErrorRecordWithRule> call() throws Exception {
    RoomDatabase __db = dao.__db;
    Converters __converters = dao.__converters;
    // The main query and the rule fetch share one transaction, so both read the same database
    // state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, statement, true);
      try {
        // These fixed positions replace lookups by column name; if the statement's SELECT order
        // changes, every value would be read from the wrong column.
        final int _cursorIndexOfId = 0;
        final int _cursorIndexOfErrorRuleId = 1;
        final int _cursorIndexOfReferenceId = 2;
        final int _cursorIndexOfError = 3;
        final int _cursorIndexOfAdditionalInfo = 4;
        final int _cursorIndexOfOwner = 5;
        final int _cursorIndexOfOwnerPath = 6;
        final int _cursorIndexOfWeight = 7;
        final int _cursorIndexOfVersion = 8;
        final int _cursorIndexOfIsActive = 9;
        final int _cursorIndexOfReportedAt = 10;
        final int _cursorIndexOfClearedAt = 11;
        final int _cursorIndexOfState = 12;
        final int _cursorIndexOfSyncState = 13;
        final int _cursorIndexOfOrigin = 14;
        // Keys are inserted with null values only to collect the distinct rule ids. Duplicates
        // collapse: rows with rule ids 5, 5 and 9 give the keys {5, 9}, so each rule is requested
        // once.
        final LongSparseArray<ErrorRule> _collectionErrorRule = new LongSparseArray<ErrorRule>();
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfErrorRuleId);
          _collectionErrorRule.put(_tmpKey, null);
        }
        // Rewinds to before the first row. Without this, the second loop would start at the end,
        // moveToNext would return false at once, and the result would be empty.
        _cursor.moveToPosition(-1);
        dao.__fetchRelationshipErrorRule(_collectionErrorRule);
        // The row count is only an initial capacity; the list grows by one entry per row.
        final List<ErrorRecordWithRule> _result = new ArrayList<ErrorRecordWithRule>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ErrorRecord _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpErrorRuleId;
          _tmpErrorRuleId = _cursor.getLong(_cursorIndexOfErrorRuleId);
          final Long _tmpReferenceId;
          if (_cursor.isNull(_cursorIndexOfReferenceId)) {
            _tmpReferenceId = null;
          } else {
            _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
          }
          final String _tmpError;
          if (_cursor.isNull(_cursorIndexOfError)) {
            _tmpError = null;
          } else {
            _tmpError = _cursor.getString(_cursorIndexOfError);
          }
          final String _tmpAdditionalInfo;
          if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
            _tmpAdditionalInfo = null;
          } else {
            _tmpAdditionalInfo = _cursor.getString(_cursorIndexOfAdditionalInfo);
          }
          final Component _tmpOwner;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfOwner)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfOwner);
          }
          _tmpOwner = __converters.toComponent(_tmp);
          final String _tmpOwnerPath;
          if (_cursor.isNull(_cursorIndexOfOwnerPath)) {
            _tmpOwnerPath = null;
          } else {
            _tmpOwnerPath = _cursor.getString(_cursorIndexOfOwnerPath);
          }
          final int _tmpWeight;
          _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
          final int _tmpVersion;
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
          final boolean _tmpIsActive;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
          // Any non-zero stored value counts as active: 2 gives true and 0 gives false.
          _tmpIsActive = _tmp_1 != 0;
          final long _tmpReportedAt;
          _tmpReportedAt = _cursor.getLong(_cursorIndexOfReportedAt);
          final long _tmpClearedAt;
          _tmpClearedAt = _cursor.getLong(_cursorIndexOfClearedAt);
          final ErrorRecordState _tmpState;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfState);
          // The state is stored as an integer and converted back through the shared Converters
          // instance.
          _tmpState = __converters.toErrorRecordState(_tmp_2);
          final SyncState _tmpSyncState;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfSyncState);
          _tmpSyncState = ErrorRecordDao_Impl.__SyncState_stringToEnum(_tmp_3);
          final Origin _tmpOrigin;
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfOrigin);
          _tmpOrigin = ErrorRecordDao_Impl.__Origin_stringToEnum(dao, _tmp_4);
          _item = new ErrorRecord(_tmpId,_tmpErrorRuleId,_tmpReferenceId,_tmpError,_tmpAdditionalInfo,_tmpOwner,_tmpOwnerPath,_tmpWeight,_tmpVersion,_tmpIsActive,_tmpReportedAt,_tmpClearedAt,_tmpState,_tmpSyncState,_tmpOrigin);
          final ErrorRule _tmpErrorRule;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfErrorRuleId);
          // If the fetch left no rule for this id, get returns null, and the pair is built with a
          // null rule.
          _tmpErrorRule = (ErrorRule) _collectionErrorRule.get(_tmpKey_1);
          _result.add(new ErrorRecordWithRule(_item,_tmpErrorRule));
        }
        // The transaction is marked successful only after every row is built. An exception skips
        // this line, so endTransaction rolls the transaction back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void finalize() {
    // Returns the statement to Room once the callable is garbage-collected, because call() itself
    // never releases it.
    statement.release();
  }
}
