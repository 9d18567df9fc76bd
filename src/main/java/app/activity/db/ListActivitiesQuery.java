/*
 * Runs a prepared Room query and maps every row of the cursor into a CompletedRideEntity,
 * returning them in cursor order. Column positions are looked up by name once, then each row is
 * read field by field, with nullable columns checked before their typed getter so SQL NULL becomes
 * a Java null. The timestamp text is parsed into an OffsetDateTime and the upload state string
 * goes through the DAO's FileUploadState converter. The cursor is opened and closed within each
 * call, while the query stays with the callable.
 */
package app.activity.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.solvafen.core.enums.FileUploadState;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.datetime.DateTimeUtils;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ListActivitiesQuery implements Callable<List<CompletedRideEntity>> {
    /**
     * Supplies both the open database and the FileUploadState converter used while mapping rows.
     */
    public final ActivityDaoImpl dao;

    /**
     * Kept for the whole life of this callable, so repeated calls reuse the same bound query.
     */
    public final RoomSQLiteQuery query;

    public ListActivitiesQuery(
            final ActivityDaoImpl dao,
            final RoomSQLiteQuery query
    ) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<CompletedRideEntity> call() throws Exception {
        // Opened with no cancellation signal; everything after it runs inside try so the cursor is
        // closed on every exit path.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Column positions are resolved by name before the loop, so the query's column order
            // does not matter and each per-row read uses an int index instead of a name lookup. A
            // missing column makes getColumnIndexOrThrow throw before any row is read.
            int originalFitFileId = CursorUtil.getColumnIndexOrThrow(cursor, "originalFitFileId");
            int processedFitFileId = CursorUtil.getColumnIndexOrThrow(cursor, "processedFitFileId");
            int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int fileUploadState = CursorUtil.getColumnIndexOrThrow(cursor, "fileUploadState");
            int distanceInMeters = CursorUtil.getColumnIndexOrThrow(cursor, "distanceInMeters");
            int movingTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "movingTimeInSeconds");
            int elevationGainInMeters = CursorUtil.getColumnIndexOrThrow(cursor, "elevationGainInMeters");
            int averageCadence = CursorUtil.getColumnIndexOrThrow(cursor, "averageCadence");
            int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            // The bikeName, bikeUuid and bikeAvatar columns are held in variables named
            // quickRideBike, quickRideBikeUuid and quickRideBikeAvatar; the column name string,
            // not the variable name, decides what is read.
            int quickRideBike = CursorUtil.getColumnIndexOrThrow(cursor, "bikeName");
            int quickRideBikeUuid = CursorUtil.getColumnIndexOrThrow(cursor, "bikeUuid");
            int quickRideBikeAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "bikeAvatar");
            int rawFitFile = CursorUtil.getColumnIndexOrThrow(cursor, "rawFitFile");
            int batteryUsed = CursorUtil.getColumnIndexOrThrow(cursor, "batteryUsed");
            int totalTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "totalTimeInSeconds");
            int calories = CursorUtil.getColumnIndexOrThrow(cursor, "calories");
            int elevationLossInMeters = CursorUtil.getColumnIndexOrThrow(cursor, "elevationLossInMeters");
            int avgSpeedInKph = CursorUtil.getColumnIndexOrThrow(cursor, "avgSpeedInKph");
            int maxSpeedInKph = CursorUtil.getColumnIndexOrThrow(cursor, "maxSpeedInKph");
            int avgRiderPower = CursorUtil.getColumnIndexOrThrow(cursor, "avgRiderPower");
            int adjustedRiderPower = CursorUtil.getColumnIndexOrThrow(cursor, "adjustedRiderPower");
            int maxRiderPower = CursorUtil.getColumnIndexOrThrow(cursor, "maxRiderPower");
            int avgMotorPower = CursorUtil.getColumnIndexOrThrow(cursor, "avgMotorPower");
            int max30sPower = CursorUtil.getColumnIndexOrThrow(cursor, "max30sPower");
            int max1mPower = CursorUtil.getColumnIndexOrThrow(cursor, "max1mPower");
            int max5mPower = CursorUtil.getColumnIndexOrThrow(cursor, "max5mPower");
            int max20mPower = CursorUtil.getColumnIndexOrThrow(cursor, "max20mPower");
            int avgHeartRate = CursorUtil.getColumnIndexOrThrow(cursor, "avgHeartRate");
            int maxHeartRate = CursorUtil.getColumnIndexOrThrow(cursor, "maxHeartRate");
            int maxCadence = CursorUtil.getColumnIndexOrThrow(cursor, "maxCadence");
            int ecoPercentage = CursorUtil.getColumnIndexOrThrow(cursor, "ecoPercentage");
            int trailPercentage = CursorUtil.getColumnIndexOrThrow(cursor, "trailPercentage");
            int turboPercentage = CursorUtil.getColumnIndexOrThrow(cursor, "turboPercentage");
            int assistOffPercentage = CursorUtil.getColumnIndexOrThrow(cursor, "assistOffPercentage");
            int smartPercentage = CursorUtil.getColumnIndexOrThrow(cursor, "smartPercentage");
            int microPercentage = CursorUtil.getColumnIndexOrThrow(cursor, "microPercentage");
            // Sized from the row count, so a cursor of 3 rows gives capacity 3 and no resizing; a
            // cursor with no rows yields an empty list, never null.
            final List<CompletedRideEntity> _result = new ArrayList<CompletedRideEntity>(cursor.getCount());
            // A freshly opened cursor sits before the first row, so the first moveToNext lands on
            // row one and the loop ends when it returns false after the last row.
            while (cursor.moveToNext()) {
                final long _tmpOriginalFitFileId;
                // Read straight into a primitive long with no isNull check, unlike the nullable
                // columns that follow.
                _tmpOriginalFitFileId = cursor.getLong(originalFitFileId);
                // processedFitFileId may be NULL, so it is tested with isNull first because
                // getLong returns a primitive and cannot report NULL.
                final Long _tmpProcessedFitFileId;
                if (cursor.isNull(processedFitFileId)) {
                    _tmpProcessedFitFileId = null;
                } else {
                    // For example a stored 42 becomes Long 42, while a NULL leaves the boxed value
                    // null for the entity.
                    _tmpProcessedFitFileId = cursor.getLong(processedFitFileId);
                }
                final OffsetDateTime _tmpTimestamp;
                // The timestamp is stored as text: NULL text stays a null OffsetDateTime,
                // otherwise the text is parsed with ISO_FORMATTER, and a string that fails to
                // parse throws out of call, discarding the rows built so far.
                final String _tmp;
                if (cursor.isNull(timestamp)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(timestamp);
                }
                if (_tmp != null) {
                    // OffsetDateTime::from needs both an offset and a local date-time in the
                    // parsed result; text without an offset cannot produce an OffsetDateTime and
                    // throws.
                    _tmpTimestamp = DateTimeUtils.ISO_FORMATTER.parse(_tmp, OffsetDateTime::from);
                } else {
                    _tmpTimestamp = null;
                }
                final FileUploadState _tmpFileUploadState;
                final String _tmp_1;
                // No isNull check here: the raw string goes straight to the DAO's converter, which
                // decides how each stored value maps to a FileUploadState.
                _tmp_1 = cursor.getString(fileUploadState);
                _tmpFileUploadState = ActivityDaoImpl.__FileUploadState_fromDbString(dao, _tmp_1);
                // From here each nullable column follows one pattern: isNull is checked before
                // getDouble or getInt, because those return primitives and cannot express NULL.
                final Double _tmpDistanceInMeters;
                if (cursor.isNull(distanceInMeters)) {
                    _tmpDistanceInMeters = null;
                } else {
                    // The fractional part is kept, so a stored 1234.5 becomes Double 1234.5.
                    _tmpDistanceInMeters = cursor.getDouble(distanceInMeters);
                }
                // Durations and counts such as movingTimeInSeconds are boxed Integers, so an
                // absent value stays distinguishable from 0.
                final Integer _tmpMovingTimeInSeconds;
                if (cursor.isNull(movingTimeInSeconds)) {
                    _tmpMovingTimeInSeconds = null;
                } else {
                    _tmpMovingTimeInSeconds = cursor.getInt(movingTimeInSeconds);
                }
                final Double _tmpElevationGainInMeters;
                if (cursor.isNull(elevationGainInMeters)) {
                    _tmpElevationGainInMeters = null;
                } else {
                    _tmpElevationGainInMeters = cursor.getDouble(elevationGainInMeters);
                }
                final Integer _tmpAverageCadence;
                if (cursor.isNull(averageCadence)) {
                    _tmpAverageCadence = null;
                } else {
                    _tmpAverageCadence = cursor.getInt(averageCadence);
                }
                // The text columns name, bikeName, bikeUuid, bikeAvatar and rawFitFile follow the
                // same null test and are kept as String without conversion.
                final String _tmpName;
                if (cursor.isNull(name)) {
                    _tmpName = null;
                } else {
                    _tmpName = cursor.getString(name);
                }
                final String _tmpBikeName;
                if (cursor.isNull(quickRideBike)) {
                    _tmpBikeName = null;
                } else {
                    _tmpBikeName = cursor.getString(quickRideBike);
                }
                final String _tmpBikeUuid;
                if (cursor.isNull(quickRideBikeUuid)) {
                    _tmpBikeUuid = null;
                } else {
                    _tmpBikeUuid = cursor.getString(quickRideBikeUuid);
                }
                final String _tmpBikeAvatar;
                if (cursor.isNull(quickRideBikeAvatar)) {
                    _tmpBikeAvatar = null;
                } else {
                    _tmpBikeAvatar = cursor.getString(quickRideBikeAvatar);
                }
                final String _tmpRawFitFile;
                if (cursor.isNull(rawFitFile)) {
                    _tmpRawFitFile = null;
                } else {
                    _tmpRawFitFile = cursor.getString(rawFitFile);
                }
                // batteryUsed, totalTimeInSeconds and calories are read as Integer; a stored 0
                // gives Integer 0, while NULL gives null.
                final Integer _tmpBatteryUsed;
                if (cursor.isNull(batteryUsed)) {
                    _tmpBatteryUsed = null;
                } else {
                    _tmpBatteryUsed = cursor.getInt(batteryUsed);
                }
                final Integer _tmpTotalTimeInSeconds;
                if (cursor.isNull(totalTimeInSeconds)) {
                    _tmpTotalTimeInSeconds = null;
                } else {
                    _tmpTotalTimeInSeconds = cursor.getInt(totalTimeInSeconds);
                }
                final Integer _tmpCalories;
                if (cursor.isNull(calories)) {
                    _tmpCalories = null;
                } else {
                    _tmpCalories = cursor.getInt(calories);
                }
                // Elevation loss and both speed columns are Double, so fractional stored values
                // are kept as they are.
                final Double _tmpElevationLossInMeters;
                if (cursor.isNull(elevationLossInMeters)) {
                    _tmpElevationLossInMeters = null;
                } else {
                    _tmpElevationLossInMeters = cursor.getDouble(elevationLossInMeters);
                }
                final Double _tmpAvgSpeedInKph;
                if (cursor.isNull(avgSpeedInKph)) {
                    _tmpAvgSpeedInKph = null;
                } else {
                    _tmpAvgSpeedInKph = cursor.getDouble(avgSpeedInKph);
                }
                final Double _tmpMaxSpeedInKph;
                if (cursor.isNull(maxSpeedInKph)) {
                    _tmpMaxSpeedInKph = null;
                } else {
                    _tmpMaxSpeedInKph = cursor.getDouble(maxSpeedInKph);
                }
                // Each power column, from average rider power through max20mPower, is read as a
                // nullable Integer in the same way.
                final Integer _tmpAvgRiderPower;
                if (cursor.isNull(avgRiderPower)) {
                    _tmpAvgRiderPower = null;
                } else {
                    _tmpAvgRiderPower = cursor.getInt(avgRiderPower);
                }
                final Integer _tmpAdjustedRiderPower;
                if (cursor.isNull(adjustedRiderPower)) {
                    _tmpAdjustedRiderPower = null;
                } else {
                    _tmpAdjustedRiderPower = cursor.getInt(adjustedRiderPower);
                }
                final Integer _tmpMaxRiderPower;
                if (cursor.isNull(maxRiderPower)) {
                    _tmpMaxRiderPower = null;
                } else {
                    _tmpMaxRiderPower = cursor.getInt(maxRiderPower);
                }
                final Integer _tmpAvgMotorPower;
                if (cursor.isNull(avgMotorPower)) {
                    _tmpAvgMotorPower = null;
                } else {
                    _tmpAvgMotorPower = cursor.getInt(avgMotorPower);
                }
                final Integer _tmpMax30sPower;
                if (cursor.isNull(max30sPower)) {
                    _tmpMax30sPower = null;
                } else {
                    _tmpMax30sPower = cursor.getInt(max30sPower);
                }
                final Integer _tmpMax1mPower;
                if (cursor.isNull(max1mPower)) {
                    _tmpMax1mPower = null;
                } else {
                    _tmpMax1mPower = cursor.getInt(max1mPower);
                }
                final Integer _tmpMax5mPower;
                if (cursor.isNull(max5mPower)) {
                    _tmpMax5mPower = null;
                } else {
                    _tmpMax5mPower = cursor.getInt(max5mPower);
                }
                final Integer _tmpMax20mPower;
                if (cursor.isNull(max20mPower)) {
                    _tmpMax20mPower = null;
                } else {
                    _tmpMax20mPower = cursor.getInt(max20mPower);
                }
                // Heart rate and maxCadence close the integer group; averageCadence was read
                // earlier because it sits eighth in the constructor call.
                final Integer _tmpAvgHeartRate;
                if (cursor.isNull(avgHeartRate)) {
                    _tmpAvgHeartRate = null;
                } else {
                    _tmpAvgHeartRate = cursor.getInt(avgHeartRate);
                }
                final Integer _tmpMaxHeartRate;
                if (cursor.isNull(maxHeartRate)) {
                    _tmpMaxHeartRate = null;
                } else {
                    _tmpMaxHeartRate = cursor.getInt(maxHeartRate);
                }
                final Integer _tmpMaxCadence;
                if (cursor.isNull(maxCadence)) {
                    _tmpMaxCadence = null;
                } else {
                    _tmpMaxCadence = cursor.getInt(maxCadence);
                }
                // The six assist percentages, eco through micro, are nullable Doubles and are the
                // last six constructor arguments.
                final Double _tmpEcoPercentage;
                if (cursor.isNull(ecoPercentage)) {
                    _tmpEcoPercentage = null;
                } else {
                    _tmpEcoPercentage = cursor.getDouble(ecoPercentage);
                }
                final Double _tmpTrailPercentage;
                if (cursor.isNull(trailPercentage)) {
                    _tmpTrailPercentage = null;
                } else {
                    _tmpTrailPercentage = cursor.getDouble(trailPercentage);
                }
                final Double _tmpTurboPercentage;
                if (cursor.isNull(turboPercentage)) {
                    _tmpTurboPercentage = null;
                } else {
                    _tmpTurboPercentage = cursor.getDouble(turboPercentage);
                }
                final Double _tmpAssistOffPercentage;
                if (cursor.isNull(assistOffPercentage)) {
                    _tmpAssistOffPercentage = null;
                } else {
                    _tmpAssistOffPercentage = cursor.getDouble(assistOffPercentage);
                }
                final Double _tmpSmartPercentage;
                if (cursor.isNull(smartPercentage)) {
                    _tmpSmartPercentage = null;
                } else {
                    _tmpSmartPercentage = cursor.getDouble(smartPercentage);
                }
                final Double _tmpMicroPercentage;
                if (cursor.isNull(microPercentage)) {
                    _tmpMicroPercentage = null;
                } else {
                    _tmpMicroPercentage = cursor.getDouble(microPercentage);
                }
                // Arguments are positional, 36 in all, and must follow the order of
                // CompletedRideEntity's constructor; swapping two of the same type, such as two
                // Integers, would compile and store values in the wrong fields.
                _result.add(new CompletedRideEntity(_tmpOriginalFitFileId, _tmpProcessedFitFileId, _tmpTimestamp, _tmpFileUploadState, _tmpDistanceInMeters, _tmpMovingTimeInSeconds, _tmpElevationGainInMeters, _tmpAverageCadence, _tmpName, _tmpBikeName, _tmpBikeUuid, _tmpBikeAvatar, _tmpRawFitFile, _tmpBatteryUsed, _tmpTotalTimeInSeconds, _tmpCalories, _tmpElevationLossInMeters, _tmpAvgSpeedInKph, _tmpMaxSpeedInKph, _tmpAvgRiderPower, _tmpAdjustedRiderPower, _tmpMaxRiderPower, _tmpAvgMotorPower, _tmpMax30sPower, _tmpMax1mPower, _tmpMax5mPower, _tmpMax20mPower, _tmpAvgHeartRate, _tmpMaxHeartRate, _tmpMaxCadence, _tmpEcoPercentage, _tmpTrailPercentage, _tmpTurboPercentage, _tmpAssistOffPercentage, _tmpSmartPercentage, _tmpMicroPercentage));
            }
            // Entities appear in the order the cursor returned them, which is the order set by the
            // query.
            return _result;
        } finally {
            // Runs after a normal return and after any exception from column lookup, parsing or
            // conversion, so the cursor never outlives the call.
            cursor.close();
        }
    }

    // Returns the pooled query once this callable is collected.
    @Override
    public void finalize() {
        query.release();
    }
}
