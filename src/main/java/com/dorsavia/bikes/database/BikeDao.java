package com.dorsavia.bikes.database;

import com.dorsavia.android.ui.viewmodels.bikes.settings.ApplyAutoRideRecordingContinuation;

import java.util.List;
import java.util.Set;

import app.bike.BikeCommand;
import app.bike.ScreenWidth;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import store.BikeStoreContinuation;

/**
 * Every method takes a Continuation and returns Object, the form a suspend function takes when
 * seen from Java; the result comes back through the continuation, or directly if the call finishes
 * without suspending.
 */
public interface BikeDao {

    /**
     * A Flow emits a fresh list every time the bikes table changes, unlike getBikes, which reads
     * it only once.
     */
    Flow getBikesFlow();

    Object getBike(String uuid, Continuation<? super BikeEntity> $completion);

    Flow getSelectedBikeFlow();

    Object getBikeByUuid(String uuid, BikeStoreContinuation $completion);

    Object getBikes(GetBikesContinuation $completion);

    Object insertBikes(List bikes, BikeStoreContinuation $completion);

    Object getSelectedBike(GetSelectedBikeContinuation $completion);

    Object updateBikeList(UpdateBikeListContinuation $completion);

    Object setSelectedBike(String uuid, Continuation<? super Unit> $completion);

    Object updateBikeName(String uuid, String name, Continuation<? super Unit> $completion);

    Object updateBikeSettings(String uuid, boolean enabled, UpdateBikeSettingsContinuation $completion);

    Object updateBikeSettingsForUser(String uuid, boolean enabled, ApplyAutoRideRecordingContinuation $completion);

    Object updateBikeStatus(BikeStatus status, Continuation<? super Unit> $completion);

    Object updateBikeDisplayScreenType(String uuid, ScreenWidth displayScreenType, Continuation<? super Unit> $completion);

    Object updateBikeBehaviors(String uuid, Set<? extends BikeCommand> behaviors, Continuation<? super Unit> $completion);

    Object updateBikeWithDetails(String uuid, String displayModel, UpdateBikeWithDetailsContinuation $completion);

    Object clearAllBikes(Continuation<? super Unit> $completion);

    Object hasBikes(Continuation<? super Boolean> $completion);

    Object isBikeRegistered(String uuid, Continuation<? super Boolean> $completion);

    /**
     * The two flags are written together, so a caller changing one must still pass the current
     * value of the other.
     */
    Object updateBikeFlags(String uuid, boolean isRegisteredToCurrentUser, boolean isCompanionDeviceAssociationEnabled, Continuation<? super Unit> $completion);

    Object deleteBikeByUuid(String uuid, Continuation<? super Unit> $completion);
}
