/*
 * Saves SmartControlRecord rows to the Room database. The constructor builds an insertion adapter.
 * Its SQL lists the nine columns, and its bind method fills each placeholder from the matching
 * record field. insert runs that adapter inside a write transaction on a coroutine and returns the
 * row id of the inserted row. The change-info enum is stored as text by a private switch, and the
 * event type is converted through the shared Converters instance.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.Converters;
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlChangeInfo;
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlRecord;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class SmartControlRecordDao_Impl implements SmartControlRecordDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfSmartControlRecord;

  public final Converters __converters = new Converters();

  public SmartControlRecordDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSmartControlRecord = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites any row whose id already exists. nullif(?, 0) turns an id of 0
        // into NULL, so SQLite assigns a fresh rowid. For example, a record with id 0 gets the
        // next free id, while a record with id 5 replaces row 5.
        return "INSERT OR REPLACE INTO `SmartControlRecord` (`id`,`smartControlDistanceRemaining`,`smartControlTimeRemaining`,`smartControlElevationRemaining`,`smartControlRemainingCapacity`,`heartRateControlMinSupport`,`heartRateControlTargetValue`,`smartControlChangeInfo`,`smartControlEventType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object o) {
        final SmartControlRecord entity = (SmartControlRecord) o;
        // The id is bound directly, with no null branch, unlike the nullable fields below.
        statement.bindLong(1, entity.getId());
        // Placeholders 2 to 7 follow the column order in createQuery, and each one gets NULL or
        // the field's value. Reordering either list without the other shifts values into the wrong
        // columns.
        if (entity.getSmartControlDistanceRemaining() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getSmartControlDistanceRemaining());
        }
        if (entity.getSmartControlTimeRemaining() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getSmartControlTimeRemaining());
        }
        if (entity.getSmartControlElevationRemaining() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getSmartControlElevationRemaining());
        }
        if (entity.getSmartControlRemainingCapacity() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSmartControlRemainingCapacity());
        }
        if (entity.getHeartRateControlMinSupport() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getHeartRateControlMinSupport());
        }
        if (entity.getHeartRateControlTargetValue() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getHeartRateControlTargetValue());
        }
        if (entity.getSmartControlChangeInfo() == null) {
          statement.bindNull(8);
        } else {
          // The stored text is the constant's name, so renaming an enum constant changes what is
          // written for new rows.
          final String _tmp = __SmartControlChangeInfo_enumToString(entity.getSmartControlChangeInfo());
          statement.bindString(8, _tmp);
        }
        // The event type is converted before the null check, so the converter's own result decides
        // whether column 9 is NULL.
        final String _tmp_1 = __converters.fromSmartControlEventType(entity.getSmartControlEventType());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
      }
    };
  }

  @Override
  public Object insert(final SmartControlRecord record, final Continuation<? super Long> continuation) {
    // The true flag marks this as a write. The callable opens its own transaction and commits only
    // if setTransactionSuccessful is reached. If insertAndReturnId throws, endTransaction rolls
    // back, and the exception propagates to the coroutine.
    return CoroutinesRoom.execute(__db, true, (Callable<Long>) () -> {
      __db.beginTransaction();
      try {
        final Long _result = __insertionAdapterOfSmartControlRecord.insertAndReturnId(record);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  /**
   * Maps each listed constant to its exact name, and maps null to null. Any constant not listed in
   * the switch throws IllegalArgumentException, so a new enum value must be added here before such
   * a record can be inserted.
   */
  private String __SmartControlChangeInfo_enumToString(
      final SmartControlChangeInfo _value) {
      if (_value == null) {
          return null;
      }
      switch (_value) {
          case TIME:
              return "TIME";
          case DISTANCE:
              return "DISTANCE";
          case HEART_RATE:
              return "HEART_RATE";
          case CUSTOM_SMART_CONTROL:
              return "CUSTOM_SMART_CONTROL";
          case END_REACHED:
              return "END_REACHED";
          case MANUAL_DISABLED:
              return "MANUAL_DISABLED";
          default:
              throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                      + _value);
      }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
