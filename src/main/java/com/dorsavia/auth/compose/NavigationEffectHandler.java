package com.dorsavia.auth.compose;

import com.dorsavia.core.arch.coroutines.CoroutineViewModel;

import jc.w_2;
import jc.x_2;

import kotlin.coroutines.Continuation;

/**
 * Runs navigation side effects on the dispatcher taken from dispatchers.b; no state is kept, so
 * the state is always the unit value.
 */
public final class NavigationEffectHandler extends CoroutineViewModel {
    public final OnBoardingNavigator navigator;

    public NavigationEffectHandler(
            OnBoardingInteractors interactors,
            u9.b_2 dispatchers,
            OnBoardingNavigator navigator
    ) {
        super(dispatchers.b, interactors, x_2.a);
        this.navigator = navigator;
    }

    @Override
    public Object reduce(Object state, Object action, Continuation continuation) {
        NavigationResult result = (NavigationResult) action;
        if (!(result instanceof NavigationResult.Navigate)) {
            throw new w_2();
        }
        OnBoardingNavigator.Route destination = ((NavigationResult.Navigate) result).destination;
        // Navigation happens synchronously inside the reducer before the unchanged unit state is
        // returned.
        navigator.navigate(destination);
        return x_2.a;
    }
}
