/*
 * Lists the failures that screen-settings operations can report as a sealed set of Throwables, so
 * a when over them can be exhaustive.
 */
package com.dorsavia.turboconnect.api.tune

sealed class ScreenSettingsError(
    override val message: String? = null,
    override val cause: Throwable? = null
) : Throwable() {
    object NotAuthenticated : ScreenSettingsError(message = "Cannot retrieve latest cached screens, reason: not authenticated")
    object NotFound : ScreenSettingsError(message = "Cannot retrieve latest cached screens, reason: no screens found")
    /**
     * Reuses the wrapped failure's message and keeps it as the cause, so the underlying stack
     * trace stays reachable.
     */
    class InvalidData(cause: Throwable) : ScreenSettingsError(message = cause.message, cause = cause)
    object MaxNumberReached : ScreenSettingsError(message = "Cannot add more screens. Max number of allowed screens 16 reached")
    object MaxNameLengthExceeded : ScreenSettingsError(message = "Cannot add screen, screen name length greater then allowed length 22")
    object DuplicateName : ScreenSettingsError(message = "Cannot add screen. A screen with the same name already exists")
}
