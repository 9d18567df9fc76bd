package app.infocard;

import androidx.room.RoomDatabase;
import androidx.room.b0_2;
import androidx.room.h_2;
import androidx.room.i_2;
import androidx.room.z_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.datetime.DateTimeUtils;

import com.dorsavia.android.ui.viewmodels.ClearDatabasesContinuation;

import common.ComparisonUtils;

import java.time.format.DateTimeFormatter;
import java.util.concurrent.Callable;

import jc.x_2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for InfoCard; statements are built once here and reused for every call.
 */
public final class InfoCardDaoImpl implements InfoCardDao {
  public final RoomDatabase __db;

  public final h_2 __insertIgnoreAdapter;

  public final i_2 __upsertAdapterOfAssistModeGraphData;

  public final b0_2 __deleteCardStatement;

  public final b0_2 __dismissStatement;

  public final b0_2 __deleteBySerialStatement;

  public final b0_2 __deleteAllStatement;

  public InfoCardDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE leaves an existing row with the same key unchanged and does not raise an
    // error.
    this.__insertIgnoreAdapter = new h_2(__db, 1) {
      @Override
      public final String b() {
        return "INSERT OR IGNORE INTO `InfoCard` (`serialNumber`,`cardKey`,`priority`,`creationDate`,`cardExtraKey`,`isDismissed`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public final void d(final SupportSQLiteStatement statement, final Object o) {
        final AssistModeGraphData entity = (AssistModeGraphData) o;
        // Nulls are bound explicitly because bindString does not accept null.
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
        final DateTimeFormatter formatter = DateTimeUtils.formatter;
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
        // SQLite has no boolean type, so isDismissed is stored as 1 or 0.
        final int _tmp_1 = entity.isDismissed ? 1 : 0;
        statement.bindLong(6, _tmp_1);
      }
    };
    // Pairs a plain insert with an update by key; UpsertCallable runs the update only when the
    // insert breaks a unique constraint.
    this.__upsertAdapterOfAssistModeGraphData = new i_2(new h_2(__db, 1) {
      @Override
      public final String b() {
        return "INSERT INTO `InfoCard` (`serialNumber`,`cardKey`,`priority`,`creationDate`,`cardExtraKey`,`isDismissed`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public final void d(final SupportSQLiteStatement statement, final Object o) {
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
        final DateTimeFormatter formatter = DateTimeUtils.formatter;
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
    }, new h_2(__db, 0) {
      @Override
      public final String b() {
        return "UPDATE `InfoCard` SET `serialNumber` = ?,`cardKey` = ?,`priority` = ?,`creationDate` = ?,`cardExtraKey` = ?,`isDismissed` = ? WHERE `serialNumber` = ? AND `cardKey` = ?";
      }

      @Override
      public final void d(final SupportSQLiteStatement statement, final Object o) {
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
        final DateTimeFormatter formatter = DateTimeUtils.formatter;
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
        // Positions 7 and 8 bind the key for the WHERE clause, so the row is matched by
        // serialNumber and cardKey from the same entity.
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
    this.__deleteCardStatement = new b0_2(__db) {
      @Override
      public final String b() {
        final String _query = "DELETE FROM InfoCard WHERE serialNumber = ? AND cardKey = ?";
        return _query;
      }
    };
    this.__dismissStatement = new b0_2(__db) {
      @Override
      public final String b() {
        // Dismissing sets the flag and keeps the row, so observers still receive dismissed cards.
        final String _query = "UPDATE InfoCard SET isDismissed = 1 WHERE serialNumber= ? and cardKey = ?";
        return _query;
      }
    };
    this.__deleteBySerialStatement = new b0_2(__db) {
      @Override
      public final String b() {
        final String _query = "DELETE FROM InfoCard WHERE serialNumber = ?";
        return _query;
      }
    };
    this.__deleteAllStatement = new b0_2(__db) {
      @Override
      public final String b() {
        final String _query = "DELETE FROM InfoCard";
        return _query;
      }
    };
  }

  @Override
  public Object insertIgnoreCard(final AssistModeGraphData card,
      final SaveCardContinuation $completion) {
    return ComparisonUtils.execute(__db, new InsertIgnoreCallable(this, card), $completion);
  }

  @Override
  public Object upsertCard(final AssistModeGraphData card,
      final SaveCardContinuation $completion) {
    return ComparisonUtils.execute(__db, new UpsertCallable(this, card), $completion);
  }

  @Override
  public Object deleteCard(final String serialNumber, final String cardKey,
      final Continuation<? super x_2> $completion) {
    return ComparisonUtils.execute(__db, new Callable() {
      @Override
      public Object call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteCardStatement.a();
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
        // The binding is done before the transaction starts; the finally block ends the
        // transaction and gives the statement back for reuse, even when execution fails.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return x_2.a;
        } finally {
          __db.endTransaction();
          __deleteCardStatement.c(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dismissCard(final String serialNumber, final String cardKey,
      final Continuation<? super x_2> $completion) {
    return ComparisonUtils.execute(__db, new Callable() {
      @Override
      public Object call() throws Exception {
        final SupportSQLiteStatement _stmt = __dismissStatement.a();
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
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return x_2.a;
        } finally {
          __db.endTransaction();
          __dismissStatement.c(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCardsBySerial(final String serialNumber,
      final Continuation<? super x_2> $completion) {
    return ComparisonUtils.execute(__db, new Callable() {
      @Override
      public Object call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteBySerialStatement.a();
        int _argIndex = 1;
        if (serialNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serialNumber);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return x_2.a;
        } finally {
          __db.endTransaction();
          __deleteBySerialStatement.c(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllCards(final ClearDatabasesContinuation $completion) {
    return ComparisonUtils.execute(__db, new DeleteAllCallable(this), $completion);
  }

  @Override
  public Flow observeCardsBySerial(final String serialNumber) {
    // Rows with the same priority are ordered by the stored creationDate text.
    final String _sql = "SELECT * FROM InfoCard WHERE serialNumber = ? ORDER BY priority, creationDate";
    final z_2 _statement = z_2.g(1, _sql);
    int _argIndex = 1;
    // Unlike the other methods there is no null check, so serialNumber must not be null here.
    _statement.bindString(_argIndex, serialNumber);
    // The flow runs the query again whenever the InfoCard table changes.
    return ComparisonUtils.createFlow(__db, false, new String[]{"InfoCard"}, new QueryCardsCallable(this, _statement));
  }
}
