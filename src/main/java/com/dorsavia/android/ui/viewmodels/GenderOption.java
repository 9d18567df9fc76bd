/*
 * Gender choices shown in the UI, each pairing a display string with the Gender value sent to the
 * backend; fromGender maps a backend value back to its choice.
 */
package com.dorsavia.android.ui.viewmodels;

import com.dorsavia.android.R;
import com.dorsavia.auth.user.Gender;

public enum GenderOption {
    MALE(R.string.man, Gender.MALE),
    FEMALE(R.string.woman, Gender.FEMALE),
    NOT_LISTED(R.string.notListed, Gender.OTHER),
    PREFER_NOT_TO_SAY(R.string.preferNotToRespond, Gender.NOT_SAY);
    
    public static final Companion Companion = new Companion();
    private final Gender backendGender;
    private final int stringResId;

    public static final class Companion {
    }

    GenderOption(int stringResId, Gender backendGender) {
        this.stringResId = stringResId;
        this.backendGender = backendGender;
    }

    /** The option that the profile's gender is sent as; null when the profile has none. */
    public static GenderOption fromGender(Gender gender) {
        // Linear scan in declaration order. Each option has a distinct backendGender, so at most
        // one matches; a Gender with no option, or null, falls through to null.
        for (GenderOption option : values()) {
            if (option.backendGender == gender) {
                return option;
            }
        }
        return null;
    }

    public final Gender getBackendGender() {
        return this.backendGender;
    }

    public final int getStringResId() {
        return this.stringResId;
    }
}
