package com.dorsavia.android.repositories;

import com.dorsavia.android.R;

/**
 * Actions a card can offer, each tied to a string resource id from R.string; getId returns that
 * int id, not text, so it must be resolved through Android resources before display.
 */
public enum CardAction {
    DEBUG_CARD_ACTION(R.string.debug),

    REGISTRATION_CARD_ACTION(R.string.register),

    ENABLE_SYSTEM_LOCK_CARD_ACTION(R.string.enableSystemLock),

    FIRMWARE_UPDATE_CARD_WHATS_NEW_ACTION(R.string.whatsNew),

    FIRMWARE_UPDATE_CARD_DOWNLOAD_AND_INSTALL_ACTION(R.string.downloadAndInstall),

    FIRMWARE_UPDATE_CARD_FIND_RETAILER_ACTION(R.string.findARetailer);

    private final int id;

    CardAction(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }
}
