/*
 * Implements the bike screen API by passing each call straight to ScreenSettingsUseCase and
 * returning its result unchanged. Add, delete, move, update and revert report their outcome later
 * through the callback, while the returned Result holds a Disposable for that pending work. The
 * two subscribe methods deliver whole lists of layouts or screens to their callback.
 */
package com.dorsavia.turboconnect.api.tune.other.screen

import com.dorsavia.turboconnect.api.tune.BikeScreen
import com.dorsavia.turboconnect.api.tune.BikeScreens
import com.dorsavia.turboconnect.api.tune.ScreenLayout
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.usecase.tune.ScreenSettingsUseCase

internal class ScreenConfigImpl(
    private val screenSettingsUseCase: ScreenSettingsUseCase
): BikeScreens {
    /**
     * Both limits come from constants on the use case, so callers see the same bounds it works
     * with.
     */
    override val maxAllowedScreens: Int = ScreenSettingsUseCase.MAX_SCREEN_NUMBER

    override val screenNameMaxLength: Int = ScreenSettingsUseCase.MAX_SCREEN_NAME_LENGTH

    override fun add(
        screen: BikeScreen,
        callback: (Result<Unit>) -> Unit
    ): Result<Disposable> {
        return screenSettingsUseCase.add(screen, callback)
    }

    override fun delete(
        screen: BikeScreen,
        callback: (Result<Unit>) -> Unit
    ): Result<Disposable> {
        return screenSettingsUseCase.delete(screen, callback)
    }

    /**
     * The indexes go to the use case as given, and this class does no range check on them.
     */
    override fun move(
        fromIndex: Int,
        toIndex: Int,
        callback: (Result<Unit>) -> Unit
    ): Result<Disposable> {
        return screenSettingsUseCase.move(fromIndex, toIndex, callback)
    }

    override fun revertToDefaultScreens(callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return screenSettingsUseCase.revertToDefaultScreens(callback)
    }

    override fun subscribeForLayouts(callback: (List<ScreenLayout>) -> Unit): Result<Disposable> {
        return screenSettingsUseCase.subscribeForLayouts(callback)
    }

    override fun subscribeForScreens(callback: (List<BikeScreen>) -> Unit): Result<Disposable> {
        return screenSettingsUseCase.subscribeForScreens(callback)
    }

    override fun update(
        screen: BikeScreen,
        callback: (Result<Unit>) -> Unit
    ): Result<Disposable> {
        return screenSettingsUseCase.update(screen, callback)
    }
}
