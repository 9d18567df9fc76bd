/*
 * Ride upload states, each giving a headline string, a second-line string and whether a spinner
 * shows; only Uploading shows a spinner.
 */
package com.dorsavia.android.ui.viewmodels;

import com.dorsavia.android.R;

public enum UploadStatus {
    Queued(R.string.rideQueued, R.string.wellUploadYourRideOnce, false),
    Uploading(R.string.uploadingRide, R.string.getExcited, true);
    
    private final boolean hasSpinner;
    private final int statusStrId;
    private final int statusSubStrId;

    /**
     * Arguments are headline, then second line, then the spinner flag, matching the constants
     * above.
     */
    UploadStatus(int statusStrId, int statusSubStrId, boolean hasSpinner) {
        this.statusStrId = statusStrId;
        this.statusSubStrId = statusSubStrId;
        this.hasSpinner = hasSpinner;
    }

    public final boolean getHasSpinner() {
        return this.hasSpinner;
    }

    public final int getStatusStrId() {
        return this.statusStrId;
    }

    public final int getStatusSubStrId() {
        return this.statusSubStrId;
    }
}
