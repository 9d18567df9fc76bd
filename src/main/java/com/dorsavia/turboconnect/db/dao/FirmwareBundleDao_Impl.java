/*
 * Implements the firmware bundle DAO on Room: bundles, components and their link rows are written
 * through insertion adapters built once in the constructor, and a bundle's components are read
 * back with a join. Each suspending method hands its work to CoroutinesRoom or withTransaction, so
 * callers suspend while the database work runs inside a transaction. The combined insert runs the
 * interface's own default body in one transaction, so its separate inserts commit or roll back
 * together. The read rebuilds each joined row into a FirmwareComponent that holds its Firmware.
 */
package com.dorsavia.turboconnect.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.firmware.FirmwareBundle;
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareComponent;
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareComponentDataXRef;
import com.dorsavia.turboconnect.model.ota.Firmware;
import com.dorsavia.turboconnect.model.ota.FirmwareBundleStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for firmware bundles, their components and the links between them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FirmwareBundleDao_Impl implements FirmwareBundleDao {
  // Shared by all three adapters and the query; every transaction below begins and ends on it.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfFirmwareBundle;

  public final FirmwareComponentInsertAdapter __insertionAdapterOfFirmwareComponent;

  public final FirmwareComponentXRefInsertAdapter __insertionAdapterOfFirmwareComponentDataXRef;

  public FirmwareBundleDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: storing a bundle whose firmwareBundleId already exists overwrites that
    // row instead of failing.
    this.__insertionAdapterOfFirmwareBundle = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FirmwareBundles` (`firmwareBundleId`,`name`,`description`,`status`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object o) {
        final FirmwareBundle value = (FirmwareBundle) o;
        statement.bindLong(1, value.getFirmwareBundleId());
        statement.bindString(2, value.getName());
        statement.bindString(3, value.getDescription());
        // Status is stored as its enum constant name, so renaming a FirmwareBundleStatus constant
        // leaves rows already stored under the old name.
        statement.bindString(4, value.getStatus().name());
      }
    };
    this.__insertionAdapterOfFirmwareComponent = new FirmwareComponentInsertAdapter(__db);
    this.__insertionAdapterOfFirmwareComponentDataXRef = new FirmwareComponentXRefInsertAdapter(__db);
  }

  // Empty because every value bound here is a number or a string, and the bundle status becomes
  // text by its name.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertFirmwareBundleWithComponents(final FirmwareBundle firmwareBundle,
      final List<FirmwareComponent> firmwareComponents, final Continuation<? super Unit> $completion) {
    // FirmwareBundleDao.super calls the interface's default body, and withTransaction wraps it so
    // that a failure in any of its inserts rolls back all of them.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FirmwareBundleDao.super
        .insertFirmwareBundleWithComponents(firmwareBundle, firmwareComponents, __cont), $completion);
  }

  @Override
  public Object insertFirmwareBundle(final FirmwareBundle firmwareBundle,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally rolls the write back; the two inserts below follow the same pattern.
      __db.beginTransaction();
      try {
        __insertionAdapterOfFirmwareBundle.insert(firmwareBundle);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insertFirmwareComponents(final List<FirmwareComponent> firmwareComponents,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // The whole list goes in one transaction, so one failing row leaves none of the components
        // written.
        __insertionAdapterOfFirmwareComponent.insert(firmwareComponents);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<FirmwareComponentDataXRef> firmwareComponentDataXRefs,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Link rows are written together in the same way, and one failure rolls back the whole
        // list.
        __insertionAdapterOfFirmwareComponentDataXRef.insert(firmwareComponentDataXRefs);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  /**
   * The components linked to the bundle through FirmwareComponentDataXRef, each with its firmware.
   */
  @Override
  public Object getFirmwareComponents(final long firmwareBundleId,
      final Continuation<? super List<FirmwareComponent>> $completion) {
    // The join matches both componentId and the component row's id against the link, so a link
    // selects one firmware of a component. Example: a link for bundle 7 with componentId 3 and
    // firmwareDataId 12 returns only the component row with componentId 3 and id 12, and no other
    // firmware rows of component 3.
    final String _sql = "SELECT `FirmwareComponents`.* FROM `FirmwareComponents` INNER JOIN `FirmwareComponentDataXRef` ON `FirmwareComponents`.`componentId` = `FirmwareComponentDataXRef`.`componentId` AND `FirmwareComponents`.`id` = `FirmwareComponentDataXRef`.`firmwareDataId` WHERE `FirmwareComponentDataXRef`.`firmwareBundleId` = ?";
    // Pooled query with one bind argument; it is released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, firmwareBundleId);
    // Given to execute so that cancelling the calling coroutine can cancel the work; DBUtil.query
    // below receives no signal of its own.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> {
      __db.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once before the loop, and a missing column throws here
          // rather than yielding wrong values.
          final int _cursorIndexOfComponentId = CursorUtil.getColumnIndexOrThrow(_cursor, "componentId");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "variant");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The component row's id is the firmware's id, so it goes into Firmware while
          // componentId goes into FirmwareComponent.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // No matching rows give an empty list, never null.
          final List<FirmwareComponent> _result = new ArrayList<FirmwareComponent>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Firmware _tmpFirmware = new Firmware(_cursor.getInt(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfVersion), _cursor.getString(_cursorIndexOfLink),
                _cursor.getString(_cursorIndexOfDescription));
            _result.add(new FirmwareComponent(_cursor.getInt(_cursorIndexOfComponentId),
                _cursor.getString(_cursorIndexOfCategory), _cursor.getString(_cursorIndexOfManufacturer),
                _cursor.getString(_cursorIndexOfVariant), _cursor.getString(_cursorIndexOfType), _tmpFirmware));
          }
          // Marks the read-only transaction successful so that endTransaction commits instead of
          // rolling back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs even when the mapping throws, so the cursor is closed and the query goes back to
          // the pool.
          _cursor.close();
          _statement.release();
        }
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }
}
