/*
 * Result of checking a bike name: None carries no message, and each failure carries the string
 * resource explaining that the name is too short or too long.
 */
package com.dorsavia.android.ui.composables.shared;

import com.dorsavia.android.R;

public enum BikeNameValidationError {
    None(null),
    NameMinRequirement(Integer.valueOf((int) R.string.theBikeNameIsTooShort)),
    NameMaxRequirement(Integer.valueOf((int) R.string.theBikeNameIsTooLong));
    
    /**
     * Null only for None, so check it before using it as a resource id.
     */
    private final Integer errorStrId;

    BikeNameValidationError(Integer errorStrId) {
        this.errorStrId = errorStrId;
    }

    public final Integer getErrorStrId() {
        return this.errorStrId;
    }
}
