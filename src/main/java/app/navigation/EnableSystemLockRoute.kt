package app.navigation

/**
 * The enable-system-lock sheet's route: the arguments that it was opened with (its argument holder,
 * set by navigateWithArgument); a sheet opened without any starts on the create-PIN step.
 */
object EnableSystemLockRoute {
    val DEFAULT: ScreenArguments.EnableSystemLockArgs
        get() = BikeSystemLockArgumentHolder.value as? ScreenArguments.EnableSystemLockArgs
            ?: ScreenArguments.EnableSystemLockArgs(Screen.CreatePin.route, false)
}
