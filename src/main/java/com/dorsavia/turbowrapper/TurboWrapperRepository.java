package com.dorsavia.turbowrapper;

import java.util.List;

import bike.BikeCommand;
import bike.BikeFirmwareBundleHolder;
import bike.BikeInfo;
import bike.BikeLocation;
import app.bike.BikeSetting;
import bike.BikeStatus;
import app.bike.DisplayScreen;
import app.bike.DisplayScreenLayout;
import app.bike.Resource;
import kotlinx.coroutines.flow.b_2;
import kotlinx.coroutines.flow.h_2;
import kotlinx.coroutines.flow.l1_2;
import kotlinx.coroutines.flow.s_2;

/**
 * Source of bike data; h_2 members are observable values, b_2 members are streams of events, and
 * lookups take a bike id.
 */
public interface TurboWrapperRepository {
    BikeRegistration createBike(String id, String name);

    h_2<Integer> observeBatteryLevel();

    b_2 observeErrors();

    h_2<Boolean> observeFlag(String flag);

    h_2<List<DisplayScreen>> observeScreens();

    b_2 observeMessages(String topic);

    h_2<Resource<List<BikeFirmwareBundleHolder.BikeFirmwareComponent>>> observeResults();

    b_2 sendCommand(BikeCommand command);

    h_2<List<DisplayScreenLayout>> observeBikeList();

    /**
     * Returns the modes that can be passed to updateMode.
     */
    List<BikeSetting.LterType> getSupportedModes();

    s_2 updateMode(BikeCommand command, BikeSetting.LterType mode);

    b_2 observeTrips();

    h_2<yc.i_2> observeSignal();

    h_2<BikeLocation> observeLocation();

    h_2<Boolean> observeConnected();

    h_2<BikeStatus> observeStatus();

    h_2<Boolean> observeReady();

    h_2<Boolean> getEnabled();

    l1_2 getSessionFlow();

    l1_2 getDevice(String id);

    Integer getBatteryLevel(String id);

    h_2<BikeInfo> observeBike(String bike);

    boolean isPaired(String bike);

    b_2 observeUpdates();

    boolean isConnected(String bike);

    boolean isLocked(String bike);

    String getName(String id);

    h_2<BikeFirmwareBundleHolder> observeSettings();

    BikeController getController(String id);

    BikeSession getSession(String id);
}
