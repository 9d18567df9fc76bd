/*
 * Turns onboarding actions into screen changes: the CoroutineViewModel base, built with the
 * interactors, maps OnBoardingAction values to NavigationResult values, and handleResult passes
 * each Navigate destination to the navigator.
 */
package com.dorsavia.auth.compose;

import app.browser.CoroutineDispatchers;

import com.dorsavia.core.arch.coroutines.CoroutineViewModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Runs navigation side effects on the compute dispatcher; no state is kept, so the state is always
 * the unit value.
 */
public final class NavigationEffectHandler
        extends CoroutineViewModel<Unit, OnBoardingAction, NavigationResult, Unit> {
    public final OnBoardingNavigator navigator;

    public NavigationEffectHandler(
            OnBoardingInteractors interactors,
            CoroutineDispatchers dispatchers,
            OnBoardingNavigator navigator
    ) {
        super(dispatchers.computeDispatcher, interactors, Unit.INSTANCE);
        this.navigator = navigator;
    }

    @Override
    public Object handleResult(Unit state, NavigationResult result, Continuation<? super Unit> continuation) {
        // Only Navigate is handled; any other result throws NoWhenBranchMatchedException instead
        // of being ignored, so a new result type must get a branch here.
        if (!(result instanceof NavigationResult.Navigate)) {
            throw new NoWhenBranchMatchedException();
        }
        OnBoardingNavigator.Route destination = ((NavigationResult.Navigate) result).destination;
        // Navigation happens as a side effect, and the state returned below stays Unit.INSTANCE
        // whatever the destination.
        navigator.navigate(destination);
        return Unit.INSTANCE;
    }
}
