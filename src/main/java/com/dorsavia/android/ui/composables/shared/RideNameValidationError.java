/*
 * Result of checking a ride name: None carries no message, and each failure carries the string
 * resource explaining that the name is too short or too long.
 */
package com.dorsavia.android.ui.composables.shared;

import com.dorsavia.android.R;

public enum RideNameValidationError {
    None(null),
    NameMinRequirement(Integer.valueOf((int) R.string.theRideNameIsTooShort)),
    NameMaxRequirement(Integer.valueOf((int) R.string.theRideNameIsTooLong));
    
    /**
     * Null only for None, so check it before using it as a resource id.
     */
    private final Integer errorStrId;

    RideNameValidationError(Integer errorStrId) {
        this.errorStrId = errorStrId;
    }

    public final Integer getErrorStrId() {
        return this.errorStrId;
    }
}
