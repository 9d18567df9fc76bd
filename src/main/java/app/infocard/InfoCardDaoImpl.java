/*
 * Room implementation of the card DAO. Each write wraps its SQL in a Callable that
 * CoroutinesRoom.execute runs as a suspending call, and the read returns a Flow that re-runs its
 * query whenever the InfoCard table changes. All statements and adapters are built once in the
 * constructor against the same database and are shared by every call. Fixed-SQL statements are
 * acquired per call and released once the transaction has ended. Cards are written as the six
 * columns serialNumber, cardKey, priority, creationDate, cardExtraKey and isDismissed, always
 * bound in that order.
 */
package app.infocard;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.datetime.DateTimeUtils;



import java.time.format.DateTimeFormatter;
import java.util.concurrent.Callable;


import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class InfoCardDaoImpl implements InfoCardDao {
  public final RoomDatabase __db;

  /**
   * INSERT OR IGNORE adapter used by InsertIgnoreCallable; a row that breaks a constraint is
   * skipped instead of failing.
   */
  public final EntityInsertionAdapter __insertIgnoreAdapter;

  /**
   * Pairs a plain INSERT with an UPDATE keyed on serialNumber and cardKey; UpsertCallable relies
   * on it.
   */
  public final EntityUpsertionAdapter __upsertAdapterOfAssistModeGraphData;

  /**
   * Shared statements are reused across calls: a caller acquires one, binds it, and must release
   * it so the next caller can take it.
   */
  public final SharedSQLiteStatement __deleteCardStatement;

  public final SharedSQLiteStatement __dismissStatement;

  public final SharedSQLiteStatement __deleteBySerialStatement;

  public final SharedSQLiteStatement __deleteAllStatement;

  public InfoCardDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertIgnoreAdapter = new EntityInsertionAdapter(__db) {
      @Override
      public final String createQuery() {
        return "INSERT OR IGNORE INTO `InfoCard` (`serialNumber`,`cardKey`,`priority`,`creationDate`,`cardExtraKey`,`isDismissed`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object o) {
        final AssistModeGraphData entity = (AssistModeGraphData) o;
        // Null strings are bound as SQL NULL rather than skipped, which keeps each later value at
        // its column position.
        if (entity.serialNumber == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.serialNumber);
        }
        if (entity.cardKey == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cardKey);
        }
        statement.bindLong(3, entity.priority);
        final DateTimeFormatter formatter = DateTimeUtils.ISO_FORMATTER;
        // creationDate is stored as the text that DateTimeUtils.formatDateTime returns; a null
        // result is stored as NULL.
        final String _tmp = DateTimeUtils.formatDateTime(entity.creationDate);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.cardExtraKey == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.cardExtraKey);
        }
        // Booleans are stored as integers, true as 1 and false as 0, and QueryCardsCallable reads
        // any nonzero value back as true.
        final int _tmp_1 = entity.isDismissed ? 1 : 0;
        statement.bindLong(6, _tmp_1);
      }
    };
    // Plain INSERT here, unlike the ignore adapter, so a clash on an existing key is reported
    // instead of silently skipped.
    this.__upsertAdapterOfAssistModeGraphData = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
      @Override
      public final String createQuery() {
        return "INSERT INTO `InfoCard` (`serialNumber`,`cardKey`,`priority`,`creationDate`,`cardExtraKey`,`isDismissed`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object o) {
        final AssistModeGraphData entity = (AssistModeGraphData) o;
        if (entity.serialNumber == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.serialNumber);
        }
        if (entity.cardKey == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cardKey);
        }
        statement.bindLong(3, entity.priority);
        final DateTimeFormatter formatter = DateTimeUtils.ISO_FORMATTER;
        final String _tmp = DateTimeUtils.formatDateTime(entity.creationDate);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.cardExtraKey == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.cardExtraKey);
        }
        final int _tmp_1 = entity.isDismissed ? 1 : 0;
        statement.bindLong(6, _tmp_1);
      }
    }, new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public final String createQuery() {
        return "UPDATE `InfoCard` SET `serialNumber` = ?,`cardKey` = ?,`priority` = ?,`creationDate` = ?,`cardExtraKey` = ?,`isDismissed` = ? WHERE `serialNumber` = ? AND `cardKey` = ?";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object o) {
        final AssistModeGraphData entity = (AssistModeGraphData) o;
        if (entity.serialNumber == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.serialNumber);
        }
        if (entity.cardKey == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cardKey);
        }
        statement.bindLong(3, entity.priority);
        final DateTimeFormatter formatter = DateTimeUtils.ISO_FORMATTER;
        final String _tmp = DateTimeUtils.formatDateTime(entity.creationDate);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.cardExtraKey == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.cardExtraKey);
        }
        final int _tmp_1 = entity.isDismissed ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        // Positions 7 and 8 repeat the key for the WHERE clause; because the SET writes the same
        // key values back, the row keeps its identity.
        if (entity.serialNumber == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.serialNumber);
        }
        if (entity.cardKey == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.cardKey);
        }
      }
    });
    this.__deleteCardStatement = new SharedSQLiteStatement(__db) {
      @Override
      public final String createQuery() {
        final String _query = "DELETE FROM InfoCard WHERE serialNumber = ? AND cardKey = ?";
        return _query;
      }
    };
    this.__dismissStatement = new SharedSQLiteStatement(__db) {
      @Override
      public final String createQuery() {
        // Only flips the flag; the row stays and is still returned by observeCardsBySerial.
        final String _query = "UPDATE InfoCard SET isDismissed = 1 WHERE serialNumber= ? and cardKey = ?";
        return _query;
      }
    };
    this.__deleteBySerialStatement = new SharedSQLiteStatement(__db) {
      @Override
      public final String createQuery() {
        final String _query = "DELETE FROM InfoCard WHERE serialNumber = ?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public final String createQuery() {
        final String _query = "DELETE FROM InfoCard";
        return _query;
      }
    };
  }

  @Override
  public Object insertIgnoreCard(final AssistModeGraphData card,
      final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable within its transaction context; the callable
    // itself also opens a transaction.
    return CoroutinesRoom.execute(__db, true, new InsertIgnoreCallable(this, card), $completion);
  }

  @Override
  public Object upsertCard(final AssistModeGraphData card,
      final Continuation<? super Unit> $completion) {
    // Delegates to UpsertCallable, which inserts the card or updates the row with the same
    // serialNumber and cardKey.
    return CoroutinesRoom.execute(__db, true, new UpsertCallable(this, card), $completion);
  }

  @Override
  public Object deleteCard(final String serialNumber, final String cardKey,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable() {
      @Override
      public Object call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteCardStatement.acquire();
        int _argIndex = 1;
        // A null key binds NULL, and since `= NULL` is never true in SQL, no row matches; for
        // example, deleteCard(null, "a") removes nothing.
        if (serialNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serialNumber);
        }
        _argIndex = 2;
        if (cardKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, cardKey);
        }
        // Arguments are bound before the transaction opens. endTransaction commits only if
        // setTransactionSuccessful ran, and release follows it, so the shared statement is free
        // for the next call even when the delete throws.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteCardStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dismissCard(final String serialNumber, final String cardKey,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable() {
      @Override
      public Object call() throws Exception {
        final SupportSQLiteStatement _stmt = __dismissStatement.acquire();
        int _argIndex = 1;
        if (serialNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serialNumber);
        }
        _argIndex = 2;
        if (cardKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, cardKey);
        }
        __db.beginTransaction();
        try {
          // A key with no matching row updates nothing and raises no error; the affected-row count
          // is not used.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __dismissStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCardsBySerial(final String serialNumber,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable() {
      @Override
      public Object call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteBySerialStatement.acquire();
        int _argIndex = 1;
        // A null serial matches no rows, so nothing is deleted.
        if (serialNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serialNumber);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteBySerialStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllCards(final Continuation<? super Unit> $completion) {
    // Runs DeleteAllCallable, which removes every row regardless of serial number.
    return CoroutinesRoom.execute(__db, true, new DeleteAllCallable(this), $completion);
  }

  @Override
  public Flow observeCardsBySerial(final String serialNumber) {
    // Sorts ascending by priority, then by creationDate as stored text; both visible and dismissed
    // cards are returned.
    final String _sql = "SELECT * FROM InfoCard WHERE serialNumber = ? ORDER BY priority, creationDate";
    // The query holds one argument slot and is released by QueryCardsCallable when that callable
    // is finalized, not here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, serialNumber);
    // False means the query is not run inside a transaction; the table list names the tables whose
    // changes trigger a re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"InfoCard"}, new QueryCardsCallable(this, _statement));
  }
}
