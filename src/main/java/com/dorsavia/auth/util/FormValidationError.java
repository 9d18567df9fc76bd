/*
 * Lists the outcomes of validating an auth form, each paired with an optional Android string
 * resource id for its message. None and WeightNotProvided carry a null id, so a caller must check
 * getErrorStrId for null before looking up a string.
 */
package com.dorsavia.auth.util;

import androidx.annotation.StringRes;

import com.dorsavia.auth.R;

public enum FormValidationError {
    None((Integer) null),
    FirstNameRequired(R.string.pleaseEnterAFirstName),
    LastNameRequired(R.string.pleaseEnterALastName),
    EmailInvalid(R.string.pleaseEnterAValidEmail),
    EmailNotRegistered(R.string.emailNotRegisteredToA),
    PasswordInvalid(R.string.pleaseEnterAValidPassword),
    PasswordComplexityNotMet(R.string.yourPasswordMustHaveAt),
    WeightInvalid(R.string.pleaseEnterAValueBetween),
    WeightNotProvided(null);

    /**
     * The id is a boxed Integer rather than an int so that the absence of a message can be null.
     */
    private final Integer errorStrId;

    private FormValidationError(@StringRes Integer errorStrId) {
        this.errorStrId = errorStrId;
    }

    @StringRes
    public final Integer getErrorStrId() {
        return this.errorStrId;
    }
}
