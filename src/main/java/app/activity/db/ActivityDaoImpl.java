/*
 * Persists and reads CompletedRide rows through Room, turning each CompletedRideEntity into 36
 * bound statement parameters. Writes go through CoroutinesRoom.execute with the transaction flag
 * set. They run either inline with the insert-or-replace adapter or through task objects that are
 * constructed with this DAO. Reads either run once as suspending calls or become Flows that re-run
 * whenever the CompletedRide table changes. The three entity binders share one column order and
 * one upload-state string mapping. The literal 'finished' in observeActivities depends on that
 * mapping.
 */
package app.activity.db;

import app.datetime.DateTimeUtils;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvafen.core.enums.FileUploadState;

import androidx.room.util.DBUtil;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ActivityDaoImpl implements ActivityDao {
  /**
   * Room database that every adapter, shared statement, transaction and Flow in this DAO is tied
   * to.
   */
  public final RoomDatabase database;

  /**
   * Binder for INSERT OR REPLACE. On a uniqueness conflict SQLite deletes the existing row and
   * inserts the new one, so all 36 columns come from the entity and nothing survives from the old
   * row.
   */
  public final EntityInsertionAdapter insertOrReplaceAdapter;

  /**
   * Pairs a plain INSERT with an UPDATE keyed on originalFitFileId. Room's upsert tries the insert
   * first and runs the update only for an entity whose insert hits a unique constraint, so that
   * row is changed in place rather than deleted and added again.
   */
  public final EntityUpsertionAdapter upsertAdapter;

  /**
   * Each shared statement wraps one fixed SQL string from its own class. No parameters are bound
   * here, so whoever executes one must bind its placeholders first.
   */
  public final UpdateFileUploadStateQuery updateFileUploadStateStatement;

  public final UpdateRawFitFileQuery updateRawFitFileStatement;

  public final DeleteByProcessedFitFileIdQuery deleteByProcessedFitFileIdStatement;

  public final DeleteByOriginalFitFileIdQuery deleteByOriginalFitFileIdStatement;

  public final DeleteAllQuery deleteAllStatement;

  public ActivityDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Built once per DAO. Room compiles the SQL from createQuery and calls bind for every entity
    // passed to insert.
    this.insertOrReplaceAdapter = new EntityInsertionAdapter(__db) {
      @Override
      public final String createQuery() {
        // The column order fixes the parameter indices used by bind: index 1 is originalFitFileId
        // and index 36 is microPercentage. Adding or moving a column means renumbering the bind
        // calls in all three binders.
        return "INSERT OR REPLACE INTO `CompletedRide` (`originalFitFileId`,`processedFitFileId`,`timestamp`,`fileUploadState`,`distanceInMeters`,`movingTimeInSeconds`,`elevationGainInMeters`,`averageCadence`,`name`,`bikeName`,`bikeUuid`,`bikeAvatar`,`rawFitFile`,`batteryUsed`,`totalTimeInSeconds`,`calories`,`elevationLossInMeters`,`avgSpeedInKph`,`maxSpeedInKph`,`avgRiderPower`,`adjustedRiderPower`,`maxRiderPower`,`avgMotorPower`,`max30sPower`,`max1mPower`,`max5mPower`,`max20mPower`,`avgHeartRate`,`maxHeartRate`,`maxCadence`,`ecoPercentage`,`trailPercentage`,`turboPercentage`,`assistOffPercentage`,`smartPercentage`,`microPercentage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object o) {
        // Room passes entities in as Object, so anything other than a CompletedRideEntity fails
        // here with ClassCastException.
        final CompletedRideEntity entity = (CompletedRideEntity) o;
        // Bound with no null check, so every entity must carry an originalFitFileId. The upsert's
        // UPDATE also finds its row by this value.
        statement.bindLong(1, entity.originalFitFileId);
        // Every nullable field follows this pattern: null binds SQL NULL, and otherwise the value
        // is bound as a long, double or string. A missing value therefore stays NULL rather than
        // becoming 0.
        if (entity.processedFitFileId == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.processedFitFileId);
        }
        // A null timestamp leaves column 3 NULL. Otherwise the OffsetDateTime is stored as text
        // built by DateTimeUtils.ISO_FORMATTER, so changing that formatter changes the stored text
        // of every later write.
        final DateTimeFormatter formatter = DateTimeUtils.ISO_FORMATTER;
        final OffsetDateTime timestamp = entity.timestamp;
        final String _tmp;
        if (timestamp != null) {
          _tmp = timestamp.format(formatter);
        } else {
          _tmp = null;
        }
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // The enum is stored as its lower-case name; for example, FileUploadState.queued becomes
        // the string queued. An unmapped constant throws IllegalArgumentException and aborts the
        // write.
        final String _tmp_1 = __FileUploadState_toDbString(ActivityDaoImpl.this, entity.fileUploadState);
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        // Example: a distanceInMeters of 12500.5 binds as the double 12500.5 at index 5. The
        // whole-number fields, such as movingTimeInSeconds, go through bindLong instead.
        if (entity.distanceInMeters == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.distanceInMeters);
        }
        if (entity.movingTimeInSeconds == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.movingTimeInSeconds);
        }
        if (entity.elevationGainInMeters == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.elevationGainInMeters);
        }
        if (entity.averageCadence == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.averageCadence);
        }
        if (entity.name == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.name);
        }
        if (entity.bikeName == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.bikeName);
        }
        if (entity.bikeUuid == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.bikeUuid);
        }
        if (entity.bikeAvatar == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.bikeAvatar);
        }
        // rawFitFile is bound as text. hasActivity treats a row whose rawFitFile is NULL as
        // absent.
        if (entity.rawFitFile == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.rawFitFile);
        }
        if (entity.batteryUsed == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.batteryUsed);
        }
        if (entity.totalTimeInSeconds == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.totalTimeInSeconds);
        }
        if (entity.calories == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.calories);
        }
        if (entity.elevationLossInMeters == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.elevationLossInMeters);
        }
        if (entity.avgSpeedInKph == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.avgSpeedInKph);
        }
        if (entity.maxSpeedInKph == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.maxSpeedInKph);
        }
        if (entity.avgRiderPower == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.avgRiderPower);
        }
        if (entity.adjustedRiderPower == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.adjustedRiderPower);
        }
        if (entity.maxRiderPower == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.maxRiderPower);
        }
        if (entity.avgMotorPower == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.avgMotorPower);
        }
        if (entity.max30sPower == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.max30sPower);
        }
        if (entity.max1mPower == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.max1mPower);
        }
        if (entity.max5mPower == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.max5mPower);
        }
        if (entity.max20mPower == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.max20mPower);
        }
        if (entity.avgHeartRate == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.avgHeartRate);
        }
        if (entity.maxHeartRate == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, entity.maxHeartRate);
        }
        if (entity.maxCadence == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.maxCadence);
        }
        // Assist percentages map to columns by position, not by name. assist1 fills ecoPercentage
        // (31), assist2 fills trailPercentage, assist3 fills turboPercentage, assist0 fills
        // assistOffPercentage (34), assist4 fills smartPercentage and assist5 fills
        // microPercentage (36).
        if (entity.assist1Percentage == null) {
          statement.bindNull(31);
        } else {
          statement.bindDouble(31, entity.assist1Percentage);
        }
        if (entity.assist2Percentage == null) {
          statement.bindNull(32);
        } else {
          statement.bindDouble(32, entity.assist2Percentage);
        }
        if (entity.assist3Percentage == null) {
          statement.bindNull(33);
        } else {
          statement.bindDouble(33, entity.assist3Percentage);
        }
        if (entity.assist0Percentage == null) {
          statement.bindNull(34);
        } else {
          statement.bindDouble(34, entity.assist0Percentage);
        }
        if (entity.assist4Percentage == null) {
          statement.bindNull(35);
        } else {
          statement.bindDouble(35, entity.assist4Percentage);
        }
        if (entity.assist5Percentage == null) {
          statement.bindNull(36);
        } else {
          statement.bindDouble(36, entity.assist5Percentage);
        }
      }
    };
    // Insert half of the upsert. It has the same columns and binding as the insert-or-replace
    // adapter but uses a plain INSERT, so a conflicting row is left for the update half instead of
    // being replaced.
    this.upsertAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
      @Override
      public final String createQuery() {
        return "INSERT INTO `CompletedRide` (`originalFitFileId`,`processedFitFileId`,`timestamp`,`fileUploadState`,`distanceInMeters`,`movingTimeInSeconds`,`elevationGainInMeters`,`averageCadence`,`name`,`bikeName`,`bikeUuid`,`bikeAvatar`,`rawFitFile`,`batteryUsed`,`totalTimeInSeconds`,`calories`,`elevationLossInMeters`,`avgSpeedInKph`,`maxSpeedInKph`,`avgRiderPower`,`adjustedRiderPower`,`maxRiderPower`,`avgMotorPower`,`max30sPower`,`max1mPower`,`max5mPower`,`max20mPower`,`avgHeartRate`,`maxHeartRate`,`maxCadence`,`ecoPercentage`,`trailPercentage`,`turboPercentage`,`assistOffPercentage`,`smartPercentage`,`microPercentage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object o) {
        // Binding mirrors the insert-or-replace adapter index for index. A change there must also
        // be made here and in the update binder.
        final CompletedRideEntity entity = (CompletedRideEntity) o;
        statement.bindLong(1, entity.originalFitFileId);
        if (entity.processedFitFileId == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.processedFitFileId);
        }
        // Uses the same formatter as the other binders, so a row written by either path stores its
        // timestamp in the same text form.
        final DateTimeFormatter formatter = DateTimeUtils.ISO_FORMATTER;
        final OffsetDateTime timestamp = entity.timestamp;
        final String _tmp;
        if (timestamp != null) {
          _tmp = timestamp.format(formatter);
        } else {
          _tmp = null;
        }
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1 = __FileUploadState_toDbString(ActivityDaoImpl.this, entity.fileUploadState);
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        if (entity.distanceInMeters == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.distanceInMeters);
        }
        if (entity.movingTimeInSeconds == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.movingTimeInSeconds);
        }
        if (entity.elevationGainInMeters == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.elevationGainInMeters);
        }
        if (entity.averageCadence == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.averageCadence);
        }
        if (entity.name == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.name);
        }
        if (entity.bikeName == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.bikeName);
        }
        if (entity.bikeUuid == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.bikeUuid);
        }
        if (entity.bikeAvatar == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.bikeAvatar);
        }
        if (entity.rawFitFile == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.rawFitFile);
        }
        if (entity.batteryUsed == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.batteryUsed);
        }
        if (entity.totalTimeInSeconds == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.totalTimeInSeconds);
        }
        if (entity.calories == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.calories);
        }
        if (entity.elevationLossInMeters == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.elevationLossInMeters);
        }
        if (entity.avgSpeedInKph == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.avgSpeedInKph);
        }
        if (entity.maxSpeedInKph == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.maxSpeedInKph);
        }
        if (entity.avgRiderPower == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.avgRiderPower);
        }
        if (entity.adjustedRiderPower == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.adjustedRiderPower);
        }
        if (entity.maxRiderPower == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.maxRiderPower);
        }
        if (entity.avgMotorPower == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.avgMotorPower);
        }
        if (entity.max30sPower == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.max30sPower);
        }
        if (entity.max1mPower == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.max1mPower);
        }
        if (entity.max5mPower == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.max5mPower);
        }
        if (entity.max20mPower == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.max20mPower);
        }
        if (entity.avgHeartRate == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.avgHeartRate);
        }
        if (entity.maxHeartRate == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, entity.maxHeartRate);
        }
        if (entity.maxCadence == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.maxCadence);
        }
        if (entity.assist1Percentage == null) {
          statement.bindNull(31);
        } else {
          statement.bindDouble(31, entity.assist1Percentage);
        }
        if (entity.assist2Percentage == null) {
          statement.bindNull(32);
        } else {
          statement.bindDouble(32, entity.assist2Percentage);
        }
        if (entity.assist3Percentage == null) {
          statement.bindNull(33);
        } else {
          statement.bindDouble(33, entity.assist3Percentage);
        }
        if (entity.assist0Percentage == null) {
          statement.bindNull(34);
        } else {
          statement.bindDouble(34, entity.assist0Percentage);
        }
        if (entity.assist4Percentage == null) {
          statement.bindNull(35);
        } else {
          statement.bindDouble(35, entity.assist4Percentage);
        }
        if (entity.assist5Percentage == null) {
          statement.bindNull(36);
        } else {
          statement.bindDouble(36, entity.assist5Percentage);
        }
      }
    }, new EntityDeletionOrUpdateAdapter(__db) {
      // Update half of the upsert, run for an entity whose insert conflicted.
      @Override
      public final String createQuery() {
        // Sets all 36 columns, originalFitFileId included, and then finds the row through a 37th
        // placeholder in the WHERE clause.
        return "UPDATE `CompletedRide` SET `originalFitFileId` = ?,`processedFitFileId` = ?,`timestamp` = ?,`fileUploadState` = ?,`distanceInMeters` = ?,`movingTimeInSeconds` = ?,`elevationGainInMeters` = ?,`averageCadence` = ?,`name` = ?,`bikeName` = ?,`bikeUuid` = ?,`bikeAvatar` = ?,`rawFitFile` = ?,`batteryUsed` = ?,`totalTimeInSeconds` = ?,`calories` = ?,`elevationLossInMeters` = ?,`avgSpeedInKph` = ?,`maxSpeedInKph` = ?,`avgRiderPower` = ?,`adjustedRiderPower` = ?,`maxRiderPower` = ?,`avgMotorPower` = ?,`max30sPower` = ?,`max1mPower` = ?,`max5mPower` = ?,`max20mPower` = ?,`avgHeartRate` = ?,`maxHeartRate` = ?,`maxCadence` = ?,`ecoPercentage` = ?,`trailPercentage` = ?,`turboPercentage` = ?,`assistOffPercentage` = ?,`smartPercentage` = ?,`microPercentage` = ? WHERE `originalFitFileId` = ?";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object o) {
        final CompletedRideEntity entity = (CompletedRideEntity) o;
        // Indices 1 to 36 line up with the SET list exactly as they do in the two INSERT binders.
        statement.bindLong(1, entity.originalFitFileId);
        if (entity.processedFitFileId == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.processedFitFileId);
        }
        final DateTimeFormatter formatter = DateTimeUtils.ISO_FORMATTER;
        final OffsetDateTime timestamp = entity.timestamp;
        final String _tmp;
        if (timestamp != null) {
          _tmp = timestamp.format(formatter);
        } else {
          _tmp = null;
        }
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1 = __FileUploadState_toDbString(ActivityDaoImpl.this, entity.fileUploadState);
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        if (entity.distanceInMeters == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.distanceInMeters);
        }
        if (entity.movingTimeInSeconds == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.movingTimeInSeconds);
        }
        if (entity.elevationGainInMeters == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.elevationGainInMeters);
        }
        if (entity.averageCadence == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.averageCadence);
        }
        if (entity.name == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.name);
        }
        if (entity.bikeName == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.bikeName);
        }
        if (entity.bikeUuid == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.bikeUuid);
        }
        if (entity.bikeAvatar == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.bikeAvatar);
        }
        if (entity.rawFitFile == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.rawFitFile);
        }
        if (entity.batteryUsed == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.batteryUsed);
        }
        if (entity.totalTimeInSeconds == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.totalTimeInSeconds);
        }
        if (entity.calories == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.calories);
        }
        if (entity.elevationLossInMeters == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.elevationLossInMeters);
        }
        if (entity.avgSpeedInKph == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.avgSpeedInKph);
        }
        if (entity.maxSpeedInKph == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.maxSpeedInKph);
        }
        if (entity.avgRiderPower == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.avgRiderPower);
        }
        if (entity.adjustedRiderPower == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.adjustedRiderPower);
        }
        if (entity.maxRiderPower == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.maxRiderPower);
        }
        if (entity.avgMotorPower == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.avgMotorPower);
        }
        if (entity.max30sPower == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.max30sPower);
        }
        if (entity.max1mPower == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.max1mPower);
        }
        if (entity.max5mPower == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.max5mPower);
        }
        if (entity.max20mPower == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.max20mPower);
        }
        if (entity.avgHeartRate == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.avgHeartRate);
        }
        if (entity.maxHeartRate == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, entity.maxHeartRate);
        }
        if (entity.maxCadence == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.maxCadence);
        }
        if (entity.assist1Percentage == null) {
          statement.bindNull(31);
        } else {
          statement.bindDouble(31, entity.assist1Percentage);
        }
        if (entity.assist2Percentage == null) {
          statement.bindNull(32);
        } else {
          statement.bindDouble(32, entity.assist2Percentage);
        }
        if (entity.assist3Percentage == null) {
          statement.bindNull(33);
        } else {
          statement.bindDouble(33, entity.assist3Percentage);
        }
        if (entity.assist0Percentage == null) {
          statement.bindNull(34);
        } else {
          statement.bindDouble(34, entity.assist0Percentage);
        }
        if (entity.assist4Percentage == null) {
          statement.bindNull(35);
        } else {
          statement.bindDouble(35, entity.assist4Percentage);
        }
        if (entity.assist5Percentage == null) {
          statement.bindNull(36);
        } else {
          statement.bindDouble(36, entity.assist5Percentage);
        }
        // The WHERE placeholder takes originalFitFileId again. Because index 1 sets the same
        // value, the key column is rewritten with what it already holds.
        statement.bindLong(37, entity.originalFitFileId);
      }
    });
    // Room compiles each shared statement on its first acquire and reuses it afterwards. All five
    // are tied to the same database as the adapters.
    this.updateFileUploadStateStatement = new UpdateFileUploadStateQuery(__db);
    this.updateRawFitFileStatement = new UpdateRawFitFileQuery(__db);
    this.deleteByProcessedFitFileIdStatement = new DeleteByProcessedFitFileIdQuery(__db);
    this.deleteByOriginalFitFileIdStatement = new DeleteByOriginalFitFileIdQuery(__db);
    this.deleteAllStatement = new DeleteAllQuery(__db);
  }

  @Override
  public Object insertActivity(final CompletedRideEntity entity,
      final Continuation<? super Unit> continuation) {
    // The true flag runs the callable on Room's transaction executor. The call suspends on the
    // given continuation until the row is written.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the insert all-or-nothing: if insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        database.beginTransaction();
        try {
          insertOrReplaceAdapter.insert(entity);
          // Marked successful only after insert returns, so an exception leaves nothing committed.
          database.setTransactionSuccessful();
          // Unit.INSTANCE is the value the suspended caller resumes with.
          return Unit.INSTANCE;
        } finally {
          // Always ends the transaction, committing only if it was marked successful above.
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateUploadState(final FileUploadState fileUploadState,
      final long processedFitFileId, final Continuation<? super Unit> continuation) {
    // The work happens in UpdateUploadStateTask, which receives this DAO, the new state and the
    // id. This method only schedules the task with the transaction flag set.
    return CoroutinesRoom.execute(database, true, new UpdateUploadStateTask(this, fileUploadState, processedFitFileId), continuation);
  }

  @Override
  public Object insertAll(final List<CompletedRideEntity> activities,
      final Continuation<? super Unit> continuation) {
    // Same scheduling for a batch: InsertAllTask receives the whole list and runs with the
    // transaction flag set.
    return CoroutinesRoom.execute(database, true, new InsertAllTask(this, activities), continuation);
  }

  @Override
  public Object updateName(final long rideId, final String newName,
      final Continuation<? super Unit> continuation) {
    // Arguments reach UpdateNameTask as the name and then the id, the reverse of this method's
    // parameter order.
    return CoroutinesRoom.execute(database, true, new UpdateNameTask(this, newName, rideId), continuation);
  }

  @Override
  public Object deleteActivity(final long rideId, final Continuation<? super Unit> continuation) {
    // DeleteActivityTask receives this DAO and the ride id and runs with the transaction flag set,
    // like the other writes.
    return CoroutinesRoom.execute(database, true, new DeleteActivityTask(this, rideId), continuation);
  }

  @Override
  public Object deleteFitFile(final long originalFitFileId, final Continuation<? super Unit> continuation) {
    // The id here is an original FIT file id, the same key the upsert's UPDATE uses to find rows.
    return CoroutinesRoom.execute(database, true, new DeleteFitFileTask(this, originalFitFileId), continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // DeleteAllTask receives only this DAO, with no id or filter.
    return CoroutinesRoom.execute(database, true, new DeleteAllTask(this), continuation);
  }

  @Override
  public Flow<List<CompletedRideEntity>> observeAllActivities() {
    // There is no WHERE clause, so each emission carries every stored ride.
    final String _sql = "SELECT * FROM CompletedRide";
    // Zero arguments, so the pooled query needs no binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow watches the CompletedRide table and runs ListActivitiesQuery again after each
    // write to it, so each insert, update or delete leads to a new emission. false means the read
    // runs outside a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {"CompletedRide"}, new ListActivitiesQuery(this, _statement));
  }

  @Override
  public Object getActivity(final long processedFitFileId, final Continuation<? super CompletedRideEntity> activityUpdate) {
    // Matches on processedFitFileId, which may be NULL in stored rows. A NULL column never equals
    // the bound id, so such rows are never returned here.
    final String _sql = "SELECT * FROM CompletedRide WHERE processedFitFileId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 is the only placeholder, matching the argument count of 1 passed to acquire.
    _statement.bindLong(_argIndex, processedFitFileId);
    // The cancellation signal lets Room stop the running query if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // FitRecordLoader receives this DAO and the bound query; whatever its call returns is what the
    // continuation resumes with.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new FitRecordLoader(this, _statement), activityUpdate);
  }

  @Override
  public Object hasActivity(final long processedFitFileId,
      final Continuation<? super Boolean> continuation) {
    // EXISTS yields exactly one row holding 0 or 1. Rows whose rawFitFile is NULL do not count, so
    // a ride stored without its raw file reports false.
    final String _sql = "SELECT EXISTS(SELECT * FROM CompletedRide WHERE processedFitFileId = ? AND rawFitFile IS NOT NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, processedFitFileId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // The false argument tells Room not to copy the cursor into memory before reading it.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        Boolean _result;
        try {
          // Stays null only if no row is read or the column is NULL. With EXISTS neither case is
          // expected, so callers normally get true or false.
          _result = null;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp != null) {
              // Any non-zero value counts as true: EXISTS returns 1 on a match, giving true, and 0
              // gives false.
              _result = _tmp.intValue() != 0;
            }
          }
        } finally {
          _cursor.close();
          // one-shot query: the statement is released once read
          _statement.release();
        }
        // The cursor and the pooled statement are both released in the finally block before this
        // value is returned.
        return _result;
      }
    }, continuation);
  }

  @Override
  public Flow<Boolean> observeActivities() {
    // Compares against the literal finished, the string __FileUploadState_toDbString writes for
    // FileUploadState.finished. A row with a NULL state is not counted, because != with NULL is
    // never true.
    final String _sql = "SELECT EXISTS(SELECT * FROM CompletedRide WHERE fileUploadState != 'finished')";
    // Zero arguments. The Flow re-runs HasActivityQuery after every write to CompletedRide.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"CompletedRide"}, new HasActivityQuery(this, _statement));
  }

  @Override
  public Flow<String> observeRide(final long processedFitFileId) {
    // Only the rawFitFile column is selected for the ride with this processedFitFileId.
    final String _sql = "SELECT rawFitFile FROM CompletedRide WHERE processedFitFileId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, so every re-run of the flow queries the same ride.
    _statement.bindLong(_argIndex, processedFitFileId);
    // FindNameQuery receives this bound query. The flow re-runs it after any change to
    // CompletedRide, not only after changes to this ride's row.
    return CoroutinesRoom.createFlow(database, false, new String[] {"CompletedRide"}, new FindNameQuery(this, _statement));
  }

  /**
   * Maps each enum constant to its lower-case database string. The binders and the
   * observeActivities query both depend on these exact strings.
   */
  public static String __FileUploadState_toDbString(final ActivityDaoImpl dao, final FileUploadState value) {
    // A null state stays null, so the binders write SQL NULL for it.
    if (value == null) {
      return null;
    } else {
      switch (value) {
        case pending:
        return "pending";
        case queued:
        return "queued";
        case processing:
        return "processing";
        case finished:
        return "finished";
        case error:
        return "error";
        default:
        // Reached only by a FileUploadState constant that has no case here, which makes the
        // calling write fail.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
      }
    }
  }

  /**
   * Inverse of the mapping above, turning stored strings back into FileUploadState constants.
   */
  public static FileUploadState __FileUploadState_fromDbString(final ActivityDaoImpl dao, final String value) {
    if (value == null) {
      return null;
    } else {
      // The string switch matches exactly and is case-sensitive, so Finished or a value with a
      // trailing space throws instead of mapping.
      switch (value) {
        case "pending": {
          return FileUploadState.pending;
        }
        case "queued": {
          return FileUploadState.queued;
        }
        case "processing": {
          return FileUploadState.processing;
        }
        case "finished": {
          return FileUploadState.finished;
        }
        case "error": {
          return FileUploadState.error;
        }
        default: {
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
      }
    }
  }
}
