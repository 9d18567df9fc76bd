package com.dorsavia.android.ui.viewmodels;

import com.dorsavia.android.R;

/**
 * UI state for the More screen.
 */
public final class MoreScreenState {
    public final boolean showDebugOption;
    public final boolean showLogoutDialog;
    public final int unitMeasurementStringId;

    public MoreScreenState(int unitMeasurementStringId, boolean showDebugOption, boolean showLogoutDialog) {
        this.showDebugOption = showDebugOption;
        this.unitMeasurementStringId = unitMeasurementStringId;
        this.showLogoutDialog = showLogoutDialog;
    }

    /**
     * Defaults to metric km with both flags off.
     */
    public MoreScreenState() {
        this(0);
    }

    // Each set bit in mask keeps the corresponding value from the given state.
    public static MoreScreenState copy$default(MoreScreenState moreScreenState, boolean showDebugOption, int unitMeasurementStringId, boolean showLogoutDialog, int mask) {
        if ((mask & 1) != 0) {
            showDebugOption = moreScreenState.showDebugOption;
        }
        if ((mask & 2) != 0) {
            unitMeasurementStringId = moreScreenState.unitMeasurementStringId;
        }
        if ((mask & 4) != 0) {
            showLogoutDialog = moreScreenState.showLogoutDialog;
        }
        return new MoreScreenState(unitMeasurementStringId, showDebugOption, showLogoutDialog);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoreScreenState)) {
            return false;
        }
        MoreScreenState moreScreenState = (MoreScreenState) obj;
        return this.showDebugOption == moreScreenState.showDebugOption && this.unitMeasurementStringId == moreScreenState.unitMeasurementStringId && this.showLogoutDialog == moreScreenState.showLogoutDialog;
    }

    @Override
    public final int hashCode() {
        // Standard 31-based hash over debug flag, unit id, then logout flag.
        return ((this.showDebugOption ? 1 : 0) * 31 + this.unitMeasurementStringId) * 31 + (this.showLogoutDialog ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MoreScreenState(showDebugOption=");
        builder.append(this.showDebugOption);
        builder.append(", unitMeasurementStringId=");
        builder.append(this.unitMeasurementStringId);
        builder.append(", showLogoutDialog=");
        return builder.append(this.showLogoutDialog).append(')').toString();
    }

    /**
     * The mask is ignored; this exists only to supply the defaults.
     */
    public MoreScreenState(int mask) {
        this(R.string.metricKm, false, false);
    }
}
